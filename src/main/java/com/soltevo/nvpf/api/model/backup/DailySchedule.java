/*
 * A Schedule subclass that adds an interval in days. getScheduleType always reports DAILY, which
 * Schedule.getType turns into the type string.
 */
package com.soltevo.nvpf.api.model.backup;

public class DailySchedule
    extends Schedule
{

    private static final long serialVersionUID = 7470113406550672822L;

    private int daysInterval;

    public int getDaysInterval()
    {
        return daysInterval;
    }

    public void setDaysInterval(int daysInterval)
    {
        this.daysInterval = daysInterval;
    }

    public ScheduleTypeEnum getScheduleType()
    {
        return ScheduleTypeEnum.DAILY;
    }

}
