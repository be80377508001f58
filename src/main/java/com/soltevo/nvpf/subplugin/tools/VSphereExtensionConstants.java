/*
 * Loads the extension's key, HTML5 key, privilege group and message format strings from the
 * classpath resource nvpf-extension-key.properties once, when the class is first initialized, and
 * exposes them as static constants. The format strings and the privilege prefix and suffix fall
 * back to built-in defaults when the resource lacks them; the keys and group have no default and
 * stay null.
 */
package com.soltevo.nvpf.subplugin.tools;

import java.io.IOException;
import java.util.Properties;

public class VSphereExtensionConstants {
	
	public static final String EXTENSION_KEY;
	public static final String HTML5_EXTENSION_KEY;
	public static final String KEY_NONLOCALIZED_MESSAGE;
	public static final String KEY_MESSAGE_ARG = "message";
	public static final String EXTENSION_PRIVILEGE_GROUP;
	public static final String EXTENSION_VIEW_PRIVILEGE_ID;
	public static final String FORMAT_MISSING_PRIVILEGES;
	public static final String FORMAT_ENTITY_MISSING_PRIVILEGES;
	public static final String FORMAT_ENTITIES_MISSING_PRIVILEGE;
	public static final String FORMAT_PRIVILEGE_PREFIX;
	public static final String FORMAT_PRIVILEGE_SUFFIX;
	
	private static final String DEFAULT_FORMAT_PRIVILEGE_PREFIX = "   ";
	private static final String DEFAULT_FORMAT_PRIVILEGE_SUFFIX = "\n";
	/**
	 * The first %s takes the message and the second the list of missing privileges.
	 */
	private static final String DEFAULT_FORMAT_MISSING_PRIVILEGES = "%s \n\nYou do not have sufficient permission to perform this action on the root object.\n\nContact your administrator to add the following missing privileges: \n%s";
	/**
	 * Three placeholders: the message, the object acted on, then the list of missing privileges.
	 */
	private static final String DEFAULT_FORMAT_ENTITY_MISSING_PRIVILEGES = "%s \n\nYou do not have sufficient permission to perform this action on %s. \n\nContact your administrator to add the following missing privileges: \n%s";
	private static final String DEFAULT_FORMAT_ENTITIES_MISSING_PRIVILEGE = "%s \n\nYou do not have sufficient permission to perform this action on the following objects.\n\nContact your administrator to add the following missing privileges: \n%s";
	
	static {
        Properties extensionKeyProperties = new Properties();
        
        try {
            // Uses the current thread's context class loader, so the resource is looked up on
            // whatever classpath that loader sees at first use.
            extensionKeyProperties.load(Thread.currentThread().getContextClassLoader().getResourceAsStream("nvpf-extension-key.properties"));
            EXTENSION_KEY = extensionKeyProperties.getProperty("key");
            HTML5_EXTENSION_KEY = extensionKeyProperties.getProperty("h5key");
            EXTENSION_PRIVILEGE_GROUP = extensionKeyProperties.getProperty("group");
            // Example: group G gives the view privilege G.View.
            EXTENSION_VIEW_PRIVILEGE_ID = EXTENSION_PRIVILEGE_GROUP + ".View";
            // Without a key property, concatenation gives the literal text
            // null.nonlocalized.message.
            KEY_NONLOCALIZED_MESSAGE = EXTENSION_KEY + ".nonlocalized.message";
            FORMAT_MISSING_PRIVILEGES = extensionKeyProperties.getProperty("format.missing.privileges", DEFAULT_FORMAT_MISSING_PRIVILEGES);
			FORMAT_ENTITY_MISSING_PRIVILEGES = extensionKeyProperties.getProperty("format.entity.missing.privileges", DEFAULT_FORMAT_ENTITY_MISSING_PRIVILEGES);
			FORMAT_ENTITIES_MISSING_PRIVILEGE = extensionKeyProperties.getProperty("format.entities.missing.privilege", DEFAULT_FORMAT_ENTITIES_MISSING_PRIVILEGE);
			FORMAT_PRIVILEGE_PREFIX = extensionKeyProperties.getProperty("format.privilege.prefix", DEFAULT_FORMAT_PRIVILEGE_PREFIX);
			FORMAT_PRIVILEGE_SUFFIX = extensionKeyProperties.getProperty("format.privilege.suffix", DEFAULT_FORMAT_PRIVILEGE_SUFFIX);
            
        } catch (IOException e) {
            // A failed load makes the first use of this class fail; later uses then get
            // NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
    }

	private VSphereExtensionConstants() {
	}

}
