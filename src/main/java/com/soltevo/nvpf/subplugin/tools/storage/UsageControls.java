/*
 * A serializable holder for three lists of names and a locked flag, attached to a controller
 * configuration and carried over when that configuration is updated.
 */
package com.soltevo.nvpf.subplugin.tools.storage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UsageControls implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<String> usableAggregateNames = new ArrayList<String>();

    private List<String> usableVolumeNames = new ArrayList<String>();

    private List<String> usableInterfaceNames = new ArrayList<String>();

    private boolean locked;

    /**
     * These getters return the field lists themselves, so callers change them in place; the lists
     * start empty and have no setters.
     */
    public List<String> getUsableAggregateNames() {
        return usableAggregateNames;
    }

    public List<String> getUsableVolumeNames() {
        return usableVolumeNames;
    }

    public List<String> getUsableInterfaceNames() {
        return usableInterfaceNames;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

}
