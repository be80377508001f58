package com.soltevo.smvi.data.metadata;

/**
 * The kinds of {@link Entity}; a constant's name is also the type string the API model carries.
 */
public enum EntityType {
    /**
     * Renaming a constant changes the type string the API model carries.
     */
    VIRTUAL_MACHINE,
    DATASTORE,
    DATACENTER
}
