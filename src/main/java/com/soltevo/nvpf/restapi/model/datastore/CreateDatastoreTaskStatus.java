package com.soltevo.nvpf.restapi.model.datastore;

import com.soltevo.nvpf.wsapi.framework.TaskStatus;

/**
 * Task status of a create-datastore task; on success the task records the id of the storage
 * container that was created, which the task status API returns.
 */
public class CreateDatastoreTaskStatus extends TaskStatus {

    /**
     * Null until the datastore has been created.
     */
    private volatile String containerId;

    /**
     * A volatile read, so a containerId set by another thread is seen here without locking.
     */
    public String getContainerId() {
        return containerId;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }
}
