/*
 * Holds extension keys, privilege ids and message format strings. A static initializer fills them
 * once, from the "nvpf-extension-key.properties" resource on the context class loader. The format
 * strings and privilege prefix/suffix fall back to built-in defaults when the resource leaves them
 * unset.
 */
package com.soltevo.nvpf.subplugin.tools;

import java.io.IOException;
import java.util.Properties;

public class VSphereExtensionConstants {

	public static final String EXTENSION_KEY;
	public static final String EXTENSION_PRIVILEGE_GROUP;
	public static final String EXTENSION_VIEW_PRIVILEGE_ID;
	public static final String KEY_NONLOCALIZED_MESSAGE;
	/**
	 * Equals the argument key that NonlocalizedMessageBuilder writes literally.
	 */
	public static final String KEY_MESSAGE_ARG = "message";

	public static final String FORMAT_MISSING_PRIVILEGES;
	public static final String FORMAT_ENTITY_MISSING_PRIVILEGES;
	public static final String FORMAT_ENTITIES_MISSING_PRIVILEGE;
	public static final String FORMAT_PRIVILEGE_PREFIX;
	public static final String FORMAT_PRIVILEGE_SUFFIX;
	private static final String DEFAULT_FORMAT_PRIVILEGE_PREFIX = "&nbsp;&nbsp;&nbsp;";
	private static final String DEFAULT_FORMAT_PRIVILEGE_SUFFIX = "<br>";
	/**
	 * The first %s takes a leading message and the second the list of missing privileges.
	 */
	private static final String DEFAULT_FORMAT_MISSING_PRIVILEGES = "%s <br><br>You do not have sufficient permission to perform this action on the root object.<br><br>Contact your administrator to add the following missing privileges: <br>%s";
    /**
     * Takes three %s values: leading message, entity and missing privileges.
     */
    private static final String DEFAULT_FORMAT_ENTITY_MISSING_PRIVILEGES = "%s <br><br>You do not have sufficient permission to perform this action on %s. <br><br>Contact your administrator to add the following missing privileges: <br>%s";
	private static final String DEFAULT_FORMAT_ENTITIES_MISSING_PRIVILEGE = "%s <br><br>You do not have sufficient permission to perform this action on the following objects.<br><br>Contact your administrator to add the following missing privileges: <br>%s";

	static {
		Properties extensionKeyProperties = new Properties();
		try {
			// A missing resource makes load throw NullPointerException. That is not caught here,
			// so the JVM wraps it in ExceptionInInitializerError, and later uses of the class
			// fail.
			extensionKeyProperties.load(Thread.currentThread().getContextClassLoader().getResourceAsStream("nvpf-extension-key.properties"));
			// An absent "key" leaves this null and makes the nonlocalized key
			// "null.nonlocalized.message".
			EXTENSION_KEY = extensionKeyProperties.getProperty("key");

			EXTENSION_PRIVILEGE_GROUP = extensionKeyProperties.getProperty("group");
			// Example: group "g" gives view privilege id "g.View".
			EXTENSION_VIEW_PRIVILEGE_ID = EXTENSION_PRIVILEGE_GROUP + ".View";

			KEY_NONLOCALIZED_MESSAGE = EXTENSION_KEY + ".nonlocalized.message";


			FORMAT_MISSING_PRIVILEGES = extensionKeyProperties.getProperty("format.missing.privileges", DEFAULT_FORMAT_MISSING_PRIVILEGES);
			FORMAT_ENTITY_MISSING_PRIVILEGES = extensionKeyProperties.getProperty("format.entity.missing.privileges", DEFAULT_FORMAT_ENTITY_MISSING_PRIVILEGES);
			FORMAT_ENTITIES_MISSING_PRIVILEGE = extensionKeyProperties.getProperty("format.entities.missing.privilege", DEFAULT_FORMAT_ENTITIES_MISSING_PRIVILEGE);
			FORMAT_PRIVILEGE_PREFIX = extensionKeyProperties.getProperty("format.privilege.prefix", DEFAULT_FORMAT_PRIVILEGE_PREFIX);
			FORMAT_PRIVILEGE_SUFFIX = extensionKeyProperties.getProperty("format.privilege.suffix", DEFAULT_FORMAT_PRIVILEGE_SUFFIX);

		} catch (IOException e) {
			// The catch has to throw; otherwise the final fields would not be definitely assigned.
			throw new ExceptionInInitializerError(e);
		}
	}

	private VSphereExtensionConstants() {

	}
}
