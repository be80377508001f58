/*
 * Groups the server's global e-mail and AutoSupport settings into one serializable object. Each
 * part is null until its setter is called, so readers must check it before use.
 */
package com.soltevo.smvi.data.configuration;

import java.io.Serializable;

/**
 * The backup server's global settings.
 */
public class GlobalConfigurationDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * When set, both parts are serialized with this object, and both their classes implement
     * Serializable.
     */
    private EmailConfiguration emailConfiguration;
    private AsupConfiguration asupConfiguration;

    public EmailConfiguration getEmailConfiguration() {
        return emailConfiguration;
    }

    public void setEmailConfiguration(EmailConfiguration emailConfiguration) {
        this.emailConfiguration = emailConfiguration;
    }

    public AsupConfiguration getAsupConfiguration() {
        return asupConfiguration;
    }

    public void setAsupConfiguration(AsupConfiguration asupConfiguration) {
        this.asupConfiguration = asupConfiguration;
    }

}
