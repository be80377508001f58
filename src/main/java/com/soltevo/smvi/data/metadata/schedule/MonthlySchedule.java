package com.soltevo.smvi.data.metadata.schedule;

/**
 * Runs at the start time on one day of the month.
 */
public class MonthlySchedule extends Schedule {

    private static final long serialVersionUID = 1L;

    /**
     * Not range-checked and 0 when unset; nothing here handles a day that some months lack, such
     * as 31.
     */
    private int dayOfMonth;

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    public void setDayOfMonth(int dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    @Override
    public ScheduleType getScheduleType() {
        return ScheduleType.MONTHLY;
    }
}
