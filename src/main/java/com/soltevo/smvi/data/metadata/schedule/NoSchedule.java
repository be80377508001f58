package com.soltevo.smvi.data.metadata.schedule;

/**
 * No schedule: the job runs only when it is started by hand.
 */
public class NoSchedule extends BaseSchedule {

    private static final long serialVersionUID = 1L;

    /**
     * Extends BaseSchedule, not Schedule, so it has no start time or start date.
     */
    @Override
    public ScheduleType getScheduleType() {
        return ScheduleType.NONE;
    }
}
