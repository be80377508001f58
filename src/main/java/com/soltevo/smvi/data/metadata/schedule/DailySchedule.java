package com.soltevo.smvi.data.metadata.schedule;

/**
 * Runs every day at the start time.
 */
public class DailySchedule extends Schedule {

    private static final long serialVersionUID = 1L;

    @Override
    public ScheduleType getScheduleType() {
        // Uses only the start time and start date inherited from Schedule.
        return ScheduleType.DAILY;
    }
}
