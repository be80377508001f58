/*
 * Wraps one configuration object so it can be serialized as a result; the field stays null until
 * the setter runs, and the getter returns the same reference.
 */
package com.soltevo.smvi.result;

import com.soltevo.smvi.data.configuration.GlobalConfigurationDTO;

import java.io.Serializable;

/**
 * The backup server's global settings.
 */
public class GlobalConfigurationResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private GlobalConfigurationDTO configuration;

    public GlobalConfigurationDTO getConfiguration() {
        return configuration;
    }

    public void setConfiguration(GlobalConfigurationDTO configuration) {
        this.configuration = configuration;
    }

}
