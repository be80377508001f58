/*
 * Adds an hour interval to Schedule's start time and date; getScheduleType reports HOURLY.
 */
package com.soltevo.smvi.data.metadata.schedule;

/**
 * Runs every recurrence hours from the start time.
 */
public class HourlySchedule extends Schedule {

    private static final long serialVersionUID = 1L;

    /**
     * Hours between runs, e.g. 4 from 06:00 makes 10:00 the next run; 0 until set.
     */
    private int recurrence;

    public int getRecurrence() {
        return recurrence;
    }

    public void setRecurrence(int recurrence) {
        this.recurrence = recurrence;
    }

    @Override
    public ScheduleType getScheduleType() {
        return ScheduleType.HOURLY;
    }
}
