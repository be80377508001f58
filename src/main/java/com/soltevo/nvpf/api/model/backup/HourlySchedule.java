/*
 * A Schedule subclass that adds a recurrence count. getScheduleType always reports HOURLY, which
 * Schedule's getType renders as the type string.
 */
package com.soltevo.nvpf.api.model.backup;

public class HourlySchedule
    extends Schedule
{

    private static final long serialVersionUID = 979399555659359643L;

    /**
     * Recurrence.
     */
    private int recurrence;

    public int getRecurrence()
    {
        return recurrence;
    }

    public void setRecurrence(int recurrence)
    {
        this.recurrence = recurrence;
    }

    public ScheduleTypeEnum getScheduleType()
    {
        return ScheduleTypeEnum.HOURLY;
    }
}
