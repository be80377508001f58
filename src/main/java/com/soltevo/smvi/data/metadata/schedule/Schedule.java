/*
 * Adds a start time of day and a start date to BaseSchedule for the hourly, daily, weekly and
 * monthly schedules; NoSchedule has neither.
 */
package com.soltevo.smvi.data.metadata.schedule;

import java.util.Date;

/**
 * A schedule that starts at a time of day, from a start date.
 */
public abstract class Schedule extends BaseSchedule {

    private static final long serialVersionUID = 1L;

    /**
     * Hour and minute are separate ints, 0 until set, so an unset schedule reads as 00:00; neither
     * setter checks the range.
     */
    private int startHour;
    private int startMinute;
    private Date startDate;

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

}
