/*
 * Converts a stored schedule record into the matching API schedule model, for use with
 * commons-collections transformations. transform casts its argument to BaseSchedule and hands it
 * to getScheduleObject. getScheduleObject switches on the schedule type, builds the matching API
 * schedule and copies the start hour, minute and date. It also copies recurrence for hourly
 * schedules, day of month for monthly ones and days of week for weekly ones. A type with no case
 * in the switch yields null.
 */
package com.soltevo.smvi.server.domain;

import com.soltevo.nvpf.api.model.backup.DailySchedule;
import com.soltevo.nvpf.api.model.backup.HourlySchedule;
import com.soltevo.nvpf.api.model.backup.MonthlySchedule;
import com.soltevo.nvpf.api.model.backup.NoSchedule;
import com.soltevo.nvpf.api.model.backup.Schedule;
import com.soltevo.nvpf.api.model.backup.WeeklySchedule;
import com.soltevo.smvi.data.metadata.schedule.BaseSchedule;

import java.util.List;

import org.apache.commons.collections.Transformer;

public class SmviScheduleToScheduleTransformer implements Transformer
{
    @Override
    public Object transform(Object object)
    {
        // The cast throws ClassCastException for any input that is not a BaseSchedule; a null
        // input passes the cast but then fails when getScheduleObject reads its type.
        BaseSchedule baseSchedule = (BaseSchedule) object;
        Schedule schedule = getScheduleObject(baseSchedule);
        return schedule;
    }

    private Schedule getScheduleObject(BaseSchedule baseSchedule)
    {
        // Each case casts the record down to the storage-side subclass whose getters it needs, so
        // the type tag must agree with the runtime class or a ClassCastException follows; a null
        // type makes the switch itself throw NullPointerException.
        switch (baseSchedule.getScheduleType()) {
            case HOURLY:
                HourlySchedule hourlySchedule = new HourlySchedule();
                // Recurrence is copied only here; daily, monthly and weekly results carry just the
                // shared start fields plus their own extra field.
                hourlySchedule.setRecurrence(((com.soltevo.smvi.data.metadata.schedule.HourlySchedule) baseSchedule)
                        .getRecurrence());
                hourlySchedule.setStartHour(((com.soltevo.smvi.data.metadata.schedule.Schedule) baseSchedule)
                        .getStartHour());
                hourlySchedule.setStartMinute(((com.soltevo.smvi.data.metadata.schedule.Schedule) baseSchedule)
                        .getStartMinute());
                hourlySchedule.setStartDate(((com.soltevo.smvi.data.metadata.schedule.Schedule) baseSchedule)
                        .getStartDate());

                return hourlySchedule;

            case DAILY:
                DailySchedule dailySchedule = new DailySchedule();
                dailySchedule.setStartHour(((com.soltevo.smvi.data.metadata.schedule.Schedule) baseSchedule)
                        .getStartHour());
                dailySchedule.setStartMinute(((com.soltevo.smvi.data.metadata.schedule.Schedule) baseSchedule)
                        .getStartMinute());
                dailySchedule.setStartDate(((com.soltevo.smvi.data.metadata.schedule.Schedule) baseSchedule)
                        .getStartDate());

                return dailySchedule;

            case MONTHLY:
                MonthlySchedule monthlySchedule = new MonthlySchedule();
                monthlySchedule.setStartHour(((com.soltevo.smvi.data.metadata.schedule.Schedule) baseSchedule)
                        .getStartHour());
                monthlySchedule.setStartMinute(((com.soltevo.smvi.data.metadata.schedule.Schedule) baseSchedule)
                        .getStartMinute());
                monthlySchedule.setStartDate(((com.soltevo.smvi.data.metadata.schedule.Schedule) baseSchedule)
                        .getStartDate());
                // Monthly schedules add the day of month on top of the three shared start fields.
                monthlySchedule.setDayOfMonth(((com.soltevo.smvi.data.metadata.schedule.MonthlySchedule) baseSchedule)
                        .getDayOfMonth());

                return monthlySchedule;

            case WEEKLY:
                WeeklySchedule weeklySchedule = new WeeklySchedule();
                weeklySchedule.setStartHour(((com.soltevo.smvi.data.metadata.schedule.Schedule) baseSchedule)
                        .getStartHour());
                weeklySchedule.setStartMinute(((com.soltevo.smvi.data.metadata.schedule.Schedule) baseSchedule)
                        .getStartMinute());
                weeklySchedule.setStartDate(((com.soltevo.smvi.data.metadata.schedule.Schedule) baseSchedule)
                        .getStartDate());

                List<String> daysOfWeek = ((com.soltevo.smvi.data.metadata.schedule.WeeklySchedule) baseSchedule)
                        .getDaysOfWeek();

                // A null or empty day list leaves setDaysOfWeek uncalled, so the API object keeps
                // whatever default it has instead of receiving an empty array.
                if (daysOfWeek != null && !daysOfWeek.isEmpty()) {
                    // The presized array is filled in list order, so a two-entry list becomes a
                    // two-element String array with the same order.
                    weeklySchedule.setDaysOfWeek(daysOfWeek.toArray(new String[daysOfWeek.size()]));
                }

                return weeklySchedule;

            case NONE:
                // NONE carries no timing fields, so an empty NoSchedule is returned without
                // reading the record.
                NoSchedule noSchedule = new NoSchedule();
                return noSchedule;

        }

        // Reached only for a type that no case above handles; callers then receive null rather
        // than an exception.
        return null;
    }

}
