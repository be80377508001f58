package com.soltevo.nvpf.container;

import com.soltevo.common.util.ConfigBundle;

import java.util.Collection;
import java.util.Properties;

import org.springframework.stereotype.Component;

/**
 * 
 * NVPF specific config bundle
 * 
 */

@Component("config.bundle")
public class NvpfConfigBundle extends ConfigBundle {

    /**
     * Creates a new instance with an empty properties set. 
     */
    public NvpfConfigBundle() {
        // Starts with an empty property set.
        super();
    }

    /**
     * Creates a new instance with all the properties from the supplied
     * bundles.
     *
     * @param bundles  the bundles whose properties should be used to
     *                 initialize the new instance
     */
    public NvpfConfigBundle(ConfigBundle... bundles) {
        // All properties of the given bundles are merged into this instance.
        super(bundles);
    }

    /**
     * Creates a new instance by loading the supplied config files.
     * 
     * @param configFiles  the config file names
     */
    public NvpfConfigBundle(String... configFiles) {
        super(configFiles);
    }

    /**
     * Creates a new instance by loading the supplied config files with the
     * supplied {@link ClassLoader}.
     * 
     * @param classLoader  the classloader to use
     * @param configFiles  the config file names
     */
    public NvpfConfigBundle(ClassLoader classLoader, String... configFiles) {
        // Loading goes through the given class loader instead of the default one.
        super(classLoader, configFiles);
    }

    /**
     * Creates a new instance by loading the supplied config files.
     * 
     * @param configFiles  the config file names
     */
    public NvpfConfigBundle(Collection<String> configFiles) {
        // Same as the varargs form but takes the file names as a collection.
        super(configFiles);
    }

    /**
     * Creates a new instance by loading the supplied config files with the
     * supplied {@link ClassLoader}.
     * 
     * @param classLoader  the classloader to use
     * @param configFiles  the config file names
     */
    public NvpfConfigBundle(ClassLoader classLoader,
            Collection<String> configFiles) {
    	super(classLoader, configFiles);        
    }

    /**
     * Creates a new instance with a supplied set of properties. 
     * 
     * @param  properties the properties set to use
     */
    public NvpfConfigBundle(Properties properties) {
    	super(properties);
    }	
    
    @Override
    public Properties getProperties() {
    	// Overridden only to delegate; the returned properties are exactly those of the
    	// superclass.
    	return super.getProperties();
    }
    
}
