package com.soltevo.appliance.management.service;

import com.soltevo.appliance.management.service.exception.ApplianceManagementServiceException;
import com.soltevo.nvpf.logging.MsgKey;

import java.io.IOException;
import java.util.Properties;

/**
 * Sets the appliance's time zone. It must be one of the IDs the Java runtime knows (see
 * GetTimezonesList); a different letter case is accepted and stored as the runtime spells it. The
 * machine's own time zone is never touched.
 */
public class SetTimeZoneAppMgtService extends AbstractAppMgtService {

    private String timezone;

    public SetTimeZoneAppMgtService(ApplianceState state) {
        super(state);
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    @Override
    public ApplianceManagementServiceResponse execute() throws ApplianceManagementServiceException {
        String requested = trimToNull(timezone);
        if (requested == null) {
            return refused(MsgKey.APP_MANAGEMENT_SET_NULL_VALUE_ERROR.localize("timezone"));
        }
        String id = null;
        // An exact match wins and ends the loop. Otherwise the first match ignoring case is kept,
        // so "utc" is stored as "UTC".
        for (String available : GetTimeZonesListAppMgtService.availableTimeZones()) {
            if (available.equals(requested)) {
                id = available;
                break;
            }
            // The id == null test keeps later matches that ignore case from replacing the first
            // one, while a later exact match still replaces it.
            if (id == null && available.equalsIgnoreCase(requested)) {
                id = available;
            }
        }
        if (id == null) {
            return refused("Unknown time zone '" + requested + "'");
        }
        try {
            synchronized (state.lock()) {
                Properties tz = state.read(GetTimeZoneAppMgtService.FILE, GetTimeZoneAppMgtService.defaults());
                tz.setProperty(GetTimeZoneAppMgtService.TIMEZONE, id);
                state.write(GetTimeZoneAppMgtService.FILE, tz);
            }
        } catch (IOException e) {
            throw stateFailure(ApplianceManagementErrorCodes.SetTimeZone, e);
        }
        logger.info("Time zone set to " + id);
        return new ApplianceManagementServiceResponse(true, MsgKey.APP_MANAGEMENT_SET_TIMEZONE_SUCCESS.localize());
    }
}
