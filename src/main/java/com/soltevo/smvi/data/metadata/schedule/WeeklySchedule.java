package com.soltevo.smvi.data.metadata.schedule;

import java.util.List;

/**
 * Runs at the start time on the given days of the week.
 */
public class WeeklySchedule extends Schedule {

    private static final long serialVersionUID = 1L;

    /**
     * Stored and returned as the same list reference; nothing here checks the day names or their
     * order.
     */
    private List<String> daysOfWeek;

    public List<String> getDaysOfWeek() {
        return daysOfWeek;
    }

    public void setDaysOfWeek(List<String> daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }

    @Override
    public ScheduleType getScheduleType() {
        return ScheduleType.WEEKLY;
    }
}
