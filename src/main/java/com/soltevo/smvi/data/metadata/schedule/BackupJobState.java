package com.soltevo.smvi.data.metadata.schedule;

/**
 * Whether a backup job's schedule runs; a constant's name is also the job status string the API
 * model carries.
 */
public enum BackupJobState {
    /**
     * Renaming a constant changes the job status string the API model carries.
     */
    ACTIVE,
    SUSPENDED
}
