package com.soltevo.smvi.result;

import java.io.Serializable;

/**
 * What running a job now started: the id of the backup operation to poll.
 */
public class RunJobResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set; this is the id a caller polls for the backup operation's progress.
     */
    private String backupOperationId;

    public String getBackupOperationId() {
        return backupOperationId;
    }

    public void setBackupOperationId(String backupOperationId) {
        this.backupOperationId = backupOperationId;
    }

}
