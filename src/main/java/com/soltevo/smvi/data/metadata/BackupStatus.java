package com.soltevo.smvi.data.metadata;

/**
 * How a backup, or a job's last run, ended; a constant's name is also the status string the API
 * model carries.
 */
public enum BackupStatus {
    /**
     * Renaming a constant changes the status string the API model carries.
     */
    SUCCESS,
    FAILED,
    /** The job has not run yet. */
    NONE
}
