/*
 * Holds three discovery notification switches, loaded once into a process-wide singleton from an
 * XML preferences file beside the sub-plugin work directory. The constructor imports that file
 * into the Java user preference store, then reads each switch from one node, falling back to its
 * field default of true when the key is absent. Later getInstance calls return the same values
 * without reading the file again.
 */
package com.soltevo.nvpf.subplugin.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.prefs.Preferences;

import org.apache.log4j.Logger;

public class SharedSubPluginUserPreferences {
	private static final Logger logger = Logger.getLogger(SharedSubPluginUserPreferences.class.getName());

	private boolean notifyControllersOnDiscovery = true;
	private boolean notifyControllersUpdateOnDiscovery = true;
	private boolean notifyTopologyUpdateOnDiscovery = true;
		
	public static SharedSubPluginUserPreferences getInstance(){
		return INSTANCE;
	}

	/**
	 * Declared after logger, so the logger is already set when this constructor runs during static
	 * initialization.
	 */
	private static final SharedSubPluginUserPreferences INSTANCE = new SharedSubPluginUserPreferences();

	private SharedSubPluginUserPreferences() {
		logger.debug("Enter SharedSubPluginUserPreferences");
		SubPluginResourceManager resourceManager = SubPluginResourceManager.getInstance();
		// Resolved against the work directory, so the file lies in a vsc directory next to it.
		String preferencesFileName = "../vsc/vscPreferences.xml";
		
		File preferencesFile = resourceManager.getFileResource(preferencesFileName);
		// Preferences are imported into the user-root node "com.soltevo.exoforce", and the import
		// persists them in the user preference store beyond this process.
		Preferences prefs = Preferences.userRoot().node("com.soltevo.exoforce");
		try {			
			logger.debug("Reading vscPreferences.xml .. " + preferencesFile.getAbsolutePath() );
			FileInputStream fileStream = new FileInputStream(preferencesFile);
			Preferences.importPreferences(fileStream);	
			fileStream.close();
		} catch (FileNotFoundException fnfe) {
			logger.info("No preferences file was found.");
		} catch (Exception e) {
			logger.error("Error loading preferences; using defaults", e);
        }			    
		// read them all back
		notifyControllersOnDiscovery = prefs.getBoolean("default.notify.controllers.on.discovery", notifyControllersOnDiscovery);
		logger.info("default.notify.controllers.on.discovery=" + notifyControllersOnDiscovery);
		
		notifyControllersUpdateOnDiscovery = prefs.getBoolean("default.notify.controllers.update.on.discovery", notifyControllersUpdateOnDiscovery);
		logger.info("default.notify.controllers.update.on.discovery=" + notifyControllersUpdateOnDiscovery);
		
		notifyTopologyUpdateOnDiscovery = prefs.getBoolean("default.notify.topology.update.on.discovery", notifyTopologyUpdateOnDiscovery);
		logger.info("default.notify.topology.update.on.discovery=" + notifyTopologyUpdateOnDiscovery);
	}
	public boolean isNotifyControllersOnDiscovery() {
		return notifyControllersOnDiscovery;
	}

	public boolean isNotifyControllersUpdateOnDiscovery() {
		return notifyControllersUpdateOnDiscovery;
	}
	
		
	public boolean isNotifyTopologyUpdateOnDiscovery() {
		return notifyTopologyUpdateOnDiscovery;
	}
}
