/*
 * Maps an api Schedule onto the matching metadata schedule subtype, chosen by its schedule type.
 * Start hour, minute and date are copied for hourly, daily, weekly and monthly schedules. Each of
 * these types then adds its own field: recurrence, day of month or days of week. One-time
 * schedules become an empty NoSchedule, and any other type yields null.
 */
package com.soltevo.smvi.server.domain;

import com.soltevo.nvpf.api.model.backup.Schedule;
import com.soltevo.smvi.data.metadata.schedule.BaseSchedule;
import com.soltevo.smvi.data.metadata.schedule.DailySchedule;
import com.soltevo.smvi.data.metadata.schedule.HourlySchedule;
import com.soltevo.smvi.data.metadata.schedule.MonthlySchedule;
import com.soltevo.smvi.data.metadata.schedule.NoSchedule;
import com.soltevo.smvi.data.metadata.schedule.WeeklySchedule;

import java.util.Arrays;

import org.apache.commons.collections.Transformer;

/**
 * This is the class for converting the Schedule into Smvi domain scheduled object.
 * 
 */
public class ScheduleToSmviScheduleTransformer implements Transformer {

	@Override
	public Object transform(Object object) {
		Schedule schedule = (Schedule) object;
		BaseSchedule baseSchedule = getBaseScheduleObject(schedule);
		return baseSchedule;
	}

	/**
	 * The switch relies on getScheduleType matching the runtime class: a HOURLY type on an object
	 * that is not an api HourlySchedule fails the cast with ClassCastException, and likewise for
	 * MONTHLY and WEEKLY.
	 */
	private BaseSchedule getBaseScheduleObject(Schedule baseSchedule) {
		// A null schedule type throws NullPointerException when switched on.
		switch (baseSchedule.getScheduleType()) {
		case HOURLY: {
					HourlySchedule hourlySchedule = new HourlySchedule();
					hourlySchedule.setRecurrence(((com.soltevo.nvpf.api.model.backup.HourlySchedule)baseSchedule).getRecurrence());
					hourlySchedule.setStartHour(baseSchedule.getStartHour());
					hourlySchedule.setStartMinute(baseSchedule.getStartMinute());
					hourlySchedule.setStartDate(baseSchedule.getStartDate());
					return hourlySchedule;
				}
		case DAILY: {
					DailySchedule dailySchedule = new DailySchedule();
					dailySchedule.setStartHour(baseSchedule.getStartHour());
					dailySchedule.setStartMinute(baseSchedule.getStartMinute());
					dailySchedule.setStartDate(baseSchedule.getStartDate());
					return dailySchedule;
				}
		case MONTHLY: {
					MonthlySchedule monthlySchedule = new MonthlySchedule();
					monthlySchedule.setStartHour(baseSchedule.getStartHour());
					monthlySchedule.setStartMinute(baseSchedule.getStartMinute());
					monthlySchedule.setStartDate(baseSchedule.getStartDate());
					monthlySchedule.setDayOfMonth(((com.soltevo.nvpf.api.model.backup.MonthlySchedule)baseSchedule).getDayOfMonth());
					return monthlySchedule;
				}
		case WEEKLY: {
					WeeklySchedule weeklySchedule = new WeeklySchedule();
					weeklySchedule.setStartHour(baseSchedule.getStartHour());
					weeklySchedule.setStartMinute(baseSchedule.getStartMinute());
					weeklySchedule.setStartDate(baseSchedule.getStartDate());
					String[] daysOfWeek = ((com.soltevo.nvpf.api.model.backup.WeeklySchedule)baseSchedule).getDaysOfWeek();
					// A null or empty days array leaves the days of week unset; otherwise the list
					// is a fixed-size view of the array.
					if ((daysOfWeek!=null) && (daysOfWeek.length>0)) {
						weeklySchedule.setDaysOfWeek(Arrays.asList(daysOfWeek));
					}
					return weeklySchedule;
				}
		case ONE_TIME: {
					NoSchedule noSchedule = new NoSchedule(); 
					return noSchedule;
				}		
		default:
			return null;
		}
	}
}
