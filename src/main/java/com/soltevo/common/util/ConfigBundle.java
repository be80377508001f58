/*
 * Holds the settings in one Properties object that is filled only at construction. It is filled by
 * merging other bundles or a Properties, or by reading class-path resources in the given order, so
 * that later keys overwrite earlier ones. Every constructor that takes file names ends in the
 * ClassLoader-and-Collection one, and without a loader it uses the loader of ConfigBundle.
 */
package com.soltevo.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.Properties;

/**
 * A set of settings read from properties files on the class path. Files that come later override
 * the keys of earlier ones; a file that is not found is skipped.
 */
public class ConfigBundle {

    private final Properties properties = new Properties();

    public ConfigBundle() {
    }

    /**
     * Merges the bundles in argument order, so a key in a later bundle replaces the same key from
     * an earlier one.
     */
    public ConfigBundle(ConfigBundle... bundles) {
        for (ConfigBundle bundle : bundles) {
            properties.putAll(bundle.getProperties());
        }
    }

    public ConfigBundle(String... configFiles) {
        this(Arrays.asList(configFiles));
    }

    public ConfigBundle(ClassLoader classLoader, String... configFiles) {
        this(classLoader, Arrays.asList(configFiles));
    }

    public ConfigBundle(Collection<String> configFiles) {
        this(ConfigBundle.class.getClassLoader(), configFiles);
    }

    public ConfigBundle(ClassLoader classLoader, Collection<String> configFiles) {
        for (String configFile : configFiles) {
            load(classLoader, configFile);
        }
    }

    public ConfigBundle(Properties properties) {
        this.properties.putAll(properties);
    }

    private void load(ClassLoader classLoader, String configFile) {
        // ClassLoader resource names take no leading slash, so "/a/b.properties" is looked up as
        // "a/b.properties".
        String resource = configFile.startsWith("/") ? configFile.substring(1) : configFile;
        InputStream in = classLoader.getResourceAsStream(resource);
        if (in == null) {
            return;
        }
        try {
            // The inner finally closes the stream even when parsing fails. A read or close error
            // becomes an IllegalStateException that names the file.
            try {
                properties.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + configFile, e);
        }
    }

    public Properties getProperties() {
        // This returns the held object itself, so changes made through it show up in getProperty.
        return properties;
    }

    public String getProperty(String name) {
        return properties.getProperty(name);
    }
}
