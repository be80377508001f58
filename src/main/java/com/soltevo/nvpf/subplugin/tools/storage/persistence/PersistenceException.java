package com.soltevo.nvpf.subplugin.tools.storage.persistence;

/**
 * Unchecked failure to read or write stored controller configurations, or a lookup of a controller
 * that is not stored.
 */
public class PersistenceException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * Thrown, for example, by the id-based updateController overloads when the id is not stored.
     */
    public PersistenceException(String message) {
        super(message);
    }

    public PersistenceException(String message, Throwable cause) {
        super(message, cause);
    }

}
