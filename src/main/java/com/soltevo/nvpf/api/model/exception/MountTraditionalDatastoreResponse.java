/*
 * Holds the result of mounting datastores: a failure flag plus a map of failed datastore to
 * reason, each set on its own, so callers keep the two consistent.
 */
package com.soltevo.nvpf.api.model.exception;

import java.io.Serializable;
import java.util.Map;

public class MountTraditionalDatastoreResponse implements Serializable{

    private static final long serialVersionUID = 1L;

    private boolean atleastOneDatastoreMountFailed;

    private Map<String, String> failedDatastoresWithReason;


    public boolean isAtleastOneDatastoreMountFailed() {
        return atleastOneDatastoreMountFailed;
    }


    public void setAtleastOneDatastoreMountFailed(boolean atleastOneDatastoreMountFailed) {
        this.atleastOneDatastoreMountFailed = atleastOneDatastoreMountFailed;
    }


    public Map<String, String> getFailedDatastoresWithReason() {
        return failedDatastoresWithReason;
    }


    /**
     * Stores the given map itself, not a copy; the field stays null until this is called.
     */
    public void setFailedDatastoresWithReason(Map<String, String> failedDatastoresWithReason) {
        this.failedDatastoresWithReason = failedDatastoresWithReason;
    }

}
