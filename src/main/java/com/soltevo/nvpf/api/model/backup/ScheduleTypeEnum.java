/*
 * Kinds of schedule; Schedule.getType turns the reported constant into its name.
 */
package com.soltevo.nvpf.api.model.backup;

public enum ScheduleTypeEnum
{
	HOURLY,
    DAILY,
    WEEKLY,
    MONTHLY,
    ONE_TIME,
    CRON;
}
