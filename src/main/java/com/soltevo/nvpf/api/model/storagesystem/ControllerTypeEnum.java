package com.soltevo.nvpf.api.model.storagesystem;

import java.io.Serializable;

public enum ControllerTypeEnum implements Serializable
{
    CLUSTER,
    SEVEN_MODE_STORAGE_SYSTEM,
    UNKNOWN,
    VFILER,
    VSERVER,
    DIRECT_VFILER,
    DIRECT_VSERVER,
    /**
     * A storage system of a kind or version the product does not support; such systems are not
     * monitored.
     */
    UNSUPPORTED,
    ALL;

    /**
     * Override ToString() method, as by default toString() returns name field of Enum
     */
    @Override
    public String toString() {
        // The display strings differ from the constant names, so callers that need the constant
        // itself should use name() or valueOf(), not this text.
        switch (this) {
            case CLUSTER: return "Cluster";
            case SEVEN_MODE_STORAGE_SYSTEM: return "SevenModeStorageSystem";
            case VFILER: return "VFiler";
            case VSERVER: return "VServer";
            case DIRECT_VFILER: return "DirectVFiler";
            case DIRECT_VSERVER: return "DirectVServer";
            case UNSUPPORTED: return "Unsupported";
            case ALL: return "All";
            // UNKNOWN and any constant added later without its own case both print "Unknown".
            default: return "Unknown";
        }
    }
}
