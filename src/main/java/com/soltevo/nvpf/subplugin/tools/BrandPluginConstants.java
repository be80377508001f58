/*
 * Loads brand names and plugin keys from brand.properties on the context class loader into public
 * constants, once, during class initialization.
 */
package com.soltevo.nvpf.subplugin.tools;

import java.io.IOException;
import java.util.Properties;

public class BrandPluginConstants {

	public static final String BRAND_PLUGIN_KEY;
	public static final String BRAND_PLUGIN_H5KEY;
	public static final String BRAND_LONG_NAME;
	public static final String BRAND_SHORT_NAME;
	
	static {
		Properties brandProperties = new Properties();
		// A missing resource reaches load as null and fails with a runtime exception, and a read
		// error is rethrown below; either way the class fails to initialize. An absent key leaves
		// its constant null.
		try {
			brandProperties.load(Thread.currentThread().getContextClassLoader().getResourceAsStream("brand.properties"));
			BRAND_PLUGIN_KEY = brandProperties.getProperty("brand.plugin.key");
			BRAND_PLUGIN_H5KEY = brandProperties.getProperty("brand.plugin.h5key");
			BRAND_LONG_NAME = brandProperties.getProperty("brand.long_name");
			BRAND_SHORT_NAME = brandProperties.getProperty("brand.short_name");
		} catch (IOException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	
	private BrandPluginConstants() {
		// Do nothing
	}
}
