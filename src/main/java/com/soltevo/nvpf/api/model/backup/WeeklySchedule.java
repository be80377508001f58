package com.soltevo.nvpf.api.model.backup;

/**
 * Schedule that repeats on the given days of the week, at the start hour and minute.
 */
public class WeeklySchedule
    extends Schedule
{

    private static final long serialVersionUID = 1L;

    /**
     * Day names as text (e.g. "MONDAY"); null when no day is set.
     */
    private String[] daysOfWeek;

    /**
     * Returns the stored array itself, so writes to it change the schedule.
     */
    public String[] getDaysOfWeek()
    {
        return daysOfWeek;
    }

    /**
     * The names are not checked, so any text is kept.
     */
    public void setDaysOfWeek(String[] daysOfWeek)
    {
        this.daysOfWeek = daysOfWeek;
    }

    /**
     * Fixed per subclass; Schedule.getType derives its string from this.
     */
    public ScheduleTypeEnum getScheduleType()
    {
        return ScheduleTypeEnum.WEEKLY;
    }

}
