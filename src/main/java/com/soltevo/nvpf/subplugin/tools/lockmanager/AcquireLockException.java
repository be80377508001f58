/*
 * Signals that a resource is locked by another client, carrying that holder's id and the resource
 * id for the caller.
 */
package com.soltevo.nvpf.subplugin.tools.lockmanager;

public class AcquireLockException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * Null when the lock file had no client id, as while another client is still writing a newly
     * created file.
     */
    private String currentHolderId;
    private String resourceId;

    public AcquireLockException(String currentHolderId, String resourceId, String message) {
        super(message);
        this.currentHolderId = currentHolderId;
        this.resourceId = resourceId;
    }

    public AcquireLockException(String currentHolderId, String resourceId, String message, Throwable cause) {
        super(message, cause);
        this.currentHolderId = currentHolderId;
        this.resourceId = resourceId;
    }

    public String getCurrentHolderId() {
        return currentHolderId;
    }

    public String getResourceId() {
        return resourceId;
    }
}
