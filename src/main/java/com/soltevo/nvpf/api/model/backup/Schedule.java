package com.soltevo.nvpf.api.model.backup;

import com.soltevo.nvpf.api.model.ModelObject;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * XmlSeeAlso registers the concrete subclasses so JAXB can bind them through this abstract type.
 */
@XmlRootElement
@XmlSeeAlso({DailySchedule.class,HourlySchedule.class,
             WeeklySchedule.class,MonthlySchedule.class,
             NoSchedule.class})
public abstract class Schedule
    extends ModelObject
{

    private static final long serialVersionUID = 4393294619938822106L;
    // No range check here, so callers must keep the hour within 0-23 and the minute within 0-59.
    private int startHour;
    private int startMinute;
    private Date startDate;
    private String type;

    
    
    // Always overwrites type from getScheduleType, so a value given to setType is lost on the next
    // read.
    public String getType() {
    	type = getScheduleType().toString();
		return type;
	}

	// Kept for binding; getType ignores the stored value.
	public void setType(String type) {
		this.type = type;
	}
	
	public abstract ScheduleTypeEnum getScheduleType();

    /**
     * Gets the start hour.
     * @return startHour
     * @uml.property  name="startHour"
     */
    public int getStartHour()
    {
        return startHour;
    }

    /**
     * Sets the start hour.
     * @param startHour the new start hour.
     * @uml.property  name="startHour"
     */
    public void setStartHour(int startHour)
    {
        this.startHour = startHour;
    }

    /**
     * Gets the start minute.
     * @return startMinute
     * @uml.property  name="startMinute"
     */
    public int getStartMinute()
    {
        return startMinute;
    }

    /**
     * Sets the start minute.
     * @param startMinute the new start minute.
     * @uml.property  name="startMinute"
     */
    public void setStartMinute(int startMinute)
    {
        this.startMinute = startMinute;
    }

    /**
     * Gets the startDate.
     * @return Date
     * @uml.property  name="startDate"
     */
    public Date getStartDate()
    {
        return startDate;
    }

    /**
     * Sets the start date.
     * @param startDate the new start date. 
     * @uml.property  name="startDate"
     */
    public void setStartDate(Date startDate)
    {
        this.startDate = startDate;
    }
}
