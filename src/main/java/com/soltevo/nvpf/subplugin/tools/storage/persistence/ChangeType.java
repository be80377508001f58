package com.soltevo.nvpf.subplugin.tools.storage.persistence;

/**
 * Represents a change type.
 */
public enum ChangeType {
    /**
     * The DAO save methods only ever return ADD or UPDATE.
     */
    ADD, UPDATE, DELETE;
}
