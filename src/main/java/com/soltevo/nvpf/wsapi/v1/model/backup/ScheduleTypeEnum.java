package com.soltevo.nvpf.wsapi.v1.model.backup;

/**
 * Enumerates the basic types of schedules in the backup/schedule service.
 */
public enum ScheduleTypeEnum {
    /**
     * NONE and CRON sit alongside the fixed periods, so code switching on this type must handle
     * all six constants.
     */
    HOURLY,
    DAILY,
    WEEKLY,
    MONTHLY,
    NONE,
    CRON
}
