/*
 * Carries global settings, an email configuration and a nullable flag, through plain getters and
 * setters with no checks.
 */
package com.soltevo.nvpf.api.model.backup.configuration;

import com.soltevo.nvpf.api.model.ModelObject;

/**
 * This class holds user configured global configuration
 */
public class GlobalConfiguration extends ModelObject {
    private static final long serialVersionUID = -4382498227810489367L;

    private EmailConfiguration emailConfiguration;
    /**
     * A Boolean rather than boolean, so null can mean the setting was never given, apart from an
     * explicit true or false.
     */
    private Boolean asupConfiguration;

    public EmailConfiguration getEmailConfiguration() {
        return emailConfiguration;
    }

    public void setEmailConfiguration(EmailConfiguration emailConfiguration) {
        this.emailConfiguration = emailConfiguration;
    }

    public Boolean getAsupConfiguration() {
        return asupConfiguration;
    }

    public void setAsupConfiguration(Boolean asupConfiguration) {
        this.asupConfiguration = asupConfiguration;
    }

}
