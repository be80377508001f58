/*
 * Reports the resources whose locks were not released, because this client was not the holder or
 * because releasing failed.
 */
package com.soltevo.nvpf.subplugin.tools.lockmanager;

import java.util.Collection;

public class ReleaseLockException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * Keeps the collection passed in; FileSystemLockManager passes a HashSet, so the order is
     * unspecified.
     */
    private Collection<String> resourceIdsNotHeld;

    public ReleaseLockException(Collection<String> resourceIdsNotHeld, String message) {
        super(message);
        this.resourceIdsNotHeld = resourceIdsNotHeld;
    }

    public ReleaseLockException(Collection<String> resourceIdsNotHeld, String message, Throwable cause) {
        super(message, cause);
        this.resourceIdsNotHeld = resourceIdsNotHeld;
    }

    public Collection<String> getResourceIdsNotHeld() {
        return resourceIdsNotHeld;
    }
}
