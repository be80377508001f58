package com.soltevo.nvpf.api.model;

import java.io.Serializable;

/**
 * State of a storage object such as an aggregate. Callers compare the object's status text with
 * toString(), which gives the state as the storage system reports it, in lower case ("online",
 * "offline", "unknown").
 */
public enum StatusEnum implements Serializable {
    ONLINE,
    OFFLINE,
    UNKNOWN;

    @Override
    public String toString() {
        // The comparison is case-sensitive, so a status held in another case does not match.
        switch (this) {
            case ONLINE: return "online";
            case OFFLINE: return "offline";
            // Covers UNKNOWN and any constant added later, which would also print "unknown" until
            // it gets its own case.
            default: return "unknown";
        }
    }
}
