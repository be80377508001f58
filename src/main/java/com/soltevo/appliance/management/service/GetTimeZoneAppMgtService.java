/*
 * Reports the configured time zone: execute reads timezone.properties through the shared
 * ApplianceState, with defaults() as the fallback values. It answers a successful response with
 * the trimmed value, a status-false response when the value is blank, or an exception when the
 * state cannot be read.
 */
package com.soltevo.appliance.management.service;

import com.soltevo.appliance.management.service.exception.ApplianceManagementServiceException;
import com.soltevo.appliance.management.service.model.TimeZoneResponse;
import com.soltevo.nvpf.logging.MsgKey;

import java.io.IOException;
import java.util.Properties;

/**
 * Answers the appliance's time zone: timezone in timezone.properties of the state folder, UTC at
 * first.
 */
public class GetTimeZoneAppMgtService extends AbstractAppMgtService {

    static final String FILE = "timezone.properties";
    static final String TIMEZONE = "timezone";
    static final String DEFAULT_TIMEZONE = "UTC";

    public GetTimeZoneAppMgtService(ApplianceState state) {
        super(state);
    }

    static Properties defaults() {
        Properties defaults = new Properties();
        defaults.setProperty(TIMEZONE, DEFAULT_TIMEZONE);
        return defaults;
    }

    @Override
    public TimeZoneResponse execute() throws ApplianceManagementServiceException {
        String timezone;
        try {
            // A value that is only whitespace becomes null after trimToNull, so it takes the
            // status-false branch below rather than an error.
            timezone = trimToNull(state.read(FILE, defaults()).getProperty(TIMEZONE));
        } catch (IOException e) {
            throw stateFailure(ApplianceManagementErrorCodes.GetTimeZone, e);
        }
        if (timezone == null) {
            return new TimeZoneResponse(false, "No time zone is configured");
        }
        // The value is returned as stored; it is not checked against the runtime's zone IDs.
        TimeZoneResponse response = new TimeZoneResponse(true, MsgKey.APP_MANAGEMENT_GET_TIMEZONE_SUCCESS.localize());
        response.setTimezone(timezone);
        return response;
    }
}
