package com.soltevo.nvpf.subplugin.tools;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Resource manager folks to access the loaded resources for each sub-plugin.
 */
public class SubPluginResourceManager {

	/**
	 * Built at class load; failure to read nvpf.subplugin.properties prevents the class from
	 * loading.
	 */
	private static final SubPluginResourceManager INSTANCE = new SubPluginResourceManager();

	public static SubPluginResourceManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Constructor is private because this is a singleton class.
	 *
	 * @throws IllegalStateException if it can't read the properties file (which should be on the classpath)
	 */
	private SubPluginResourceManager() {
		try {
			subPluginNVPFProperties = new Properties();
			// A missing resource passes null to load, which throws NullPointerException rather
			// than IllegalStateException.
			subPluginNVPFProperties.load(Thread.currentThread().getContextClassLoader().getResourceAsStream("nvpf.subplugin.properties"));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Declared after the constructor but set only by it; not reassigned afterwards.
	 */
	private Properties subPluginNVPFProperties;

	/**
	 * Get the subplugin's user-writable sub dir - this can be used for temporary stuff or maybe to write extension metadata
	 *
	 * @return the work directory
	 */
	public File getWorkDirectory() {
		// this is configured by the 'work.dir' property
		return new File(subPluginNVPFProperties.getProperty("work.dir"));
	}

	/**
	 * Get the writable directory under VSC's web subdirectory to place web assets such as icons or .swf files
	 *
	 * @return the user-writable web space within VSC's webapp
	 */
	public File getWritablePublicWebDirectory() {
		return new File(getWorkDirectory(), "web");
	}

	/**
	 * Get the subplugin key used to uniquely identify this subplugin.
	 *
	 * @return the subplugin's short key (filed, controller type, etc)
	 */
	public String getSubPluginKey() {
		return subPluginNVPFProperties.getProperty("subplugin.key");
	}

	/**
	 * Get the location of the file whose pathname is denoted by the string argument relative to the work directory
	 * @param relativeFilePath to get the file for
	 * @return the file specified (may or may not exist)
	 */
	public File getFileResource(String relativeFilePath) {
		// The path is resolved under the work directory; "../" segments can step out of it.
		return new File(getWorkDirectory(), relativeFilePath);

	}
	/**
	 * Retrieves the resource as a stream on the classpath of this sub-plugin
	 * @param resourceName
	 * @return stream on the classpath of the subplugin
	 */
	public InputStream getResourceAsStream(String resourceName) {
		return Thread.currentThread().getContextClassLoader().getResourceAsStream(resourceName);
	}
}
