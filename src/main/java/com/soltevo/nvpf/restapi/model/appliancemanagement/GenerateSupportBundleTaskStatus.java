package com.soltevo.nvpf.restapi.model.appliancemanagement;

import com.soltevo.nvpf.wsapi.framework.TaskStatus;

/**
 * Status of a support bundle task: once it is complete, the path of the bundle.
 */
public class GenerateSupportBundleTaskStatus extends TaskStatus {

    /**
     * Volatile, so a path set by one thread is seen by another thread that reads the status,
     * without locking.
     */
    private volatile String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
