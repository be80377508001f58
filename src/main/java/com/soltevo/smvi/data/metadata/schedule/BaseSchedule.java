package com.soltevo.smvi.data.metadata.schedule;

import java.io.Serializable;

/**
 * When a backup job runs; each subclass is one kind of schedule.
 */
public abstract class BaseSchedule implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The kinds of schedule. */
    public enum ScheduleType {
        HOURLY,
        DAILY,
        WEEKLY,
        MONTHLY,
        /** The job runs only when it is started by hand. */
        NONE
    }

    /**
     * Each subclass returns a fixed constant, so callers can branch on it instead of using
     * instanceof.
     */
    public abstract ScheduleType getScheduleType();
}
