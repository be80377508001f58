package com.soltevo.smvi.data.metadata.schedule;

import java.io.Serializable;

/**
 * How long a job's backups are kept.
 */
public class BackupRetention implements Serializable {

    private static final long serialVersionUID = 1L;

    /** A number of backups or of days, by type. */
    private int count;
    /**
     * Null until set, which leaves count without a unit.
     */
    private BackupRetentionType type;

    public int getCount() {
        return count;
    }

    /**
     * Not range-checked; a zero or negative count is stored as given.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public BackupRetentionType getType() {
        return type;
    }

    public void setType(BackupRetentionType type) {
        this.type = type;
    }

    /** What count counts. */
    public enum BackupRetentionType {
        /** Keep the newest count backups. */
        BACKUPS,
        /** Keep backups for count days. */
        DAYS
    }
}
