package com.soltevo.nvpf.api.model.backup;

/**
 * Holds a single dayOfMonth plus string lists of days and months; this class sets no rule on which
 * of them wins.
 */
public class MonthlySchedule
    extends Schedule
{

    private static final long serialVersionUID = 4069196964993838275L;

    private int dayOfMonth;

    /**
     * Day values are kept as strings, not ints.
     */
    private String[] daysOfMonth;

    private String[] monthsOfYear;
    
    public int getDayOfMonth()
    {
        return dayOfMonth;
    }

    public void setDayOfMonth(int dayOfMonth)
    {
        this.dayOfMonth = dayOfMonth;
    }

    /**
     * @uml.property name="daysOfMonth"
     */
    public String[] getDaysOfMonth() {
        return daysOfMonth;
    }

    /**
     * Sets the daysOfMonth.
     * @param daysOfMonth The daysOfMonth to set
     * @uml.property name="daysOfMonth"
     */
    public void setDaysOfMonth(String[] daysOfMonth) {
        this.daysOfMonth = daysOfMonth;
    }

    /**
     * @uml.property name="monthsOfYear"
     */
    public String[] getMonthsOfYear() {
        return monthsOfYear;
    }

    /**
     * Sets the monthsOfYear.
     * @param monthsOfYear The monthsOfYear to set
     * @uml.property name="monthsOfYear"
     */
    public void setMonthsOfYear(String[] monthsOfYear) {
        this.monthsOfYear = monthsOfYear;
    }

    /**
     * Fixed per subclass; Schedule.getType derives its string from this.
     */
    public ScheduleTypeEnum getScheduleType()
    {
        return ScheduleTypeEnum.MONTHLY;
    }

}
