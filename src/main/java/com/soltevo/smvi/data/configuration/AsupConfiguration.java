/*
 * Holds the AutoSupport switch as a Boolean, so it can be null when unset as well as true or
 * false.
 */
package com.soltevo.smvi.data.configuration;

import java.io.Serializable;

/**
 * Whether the backup server sends AutoSupport messages.
 */
public class AsupConfiguration implements Serializable {

    private static final long serialVersionUID = 1L;

    private Boolean enabled;

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

}
