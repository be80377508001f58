/*
 * Lists every time zone ID the Java runtime reports, sorted, in one successful response with its
 * count; no appliance state is read.
 */
package com.soltevo.appliance.management.service;

import com.soltevo.appliance.management.service.model.TimeZonesListResponse;
import com.soltevo.nvpf.logging.MsgKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

/**
 * Answers the time zones the appliance accepts: the IDs the Java runtime knows, sorted.
 */
public class GetTimeZonesListAppMgtService extends AbstractAppMgtService {

    public GetTimeZonesListAppMgtService(ApplianceState state) {
        super(state);
    }

    static List<String> availableTimeZones() {
        // Copied into an ArrayList so callers get a resizable list; the sort is plain
        // case-sensitive String order, so "US/Eastern" comes before "UTC" because 'S' precedes
        // 'T'.
        List<String> ids = new ArrayList<String>(Arrays.asList(TimeZone.getAvailableIDs()));
        Collections.sort(ids);
        return ids;
    }

    @Override
    public TimeZonesListResponse execute() {
        List<String> ids = availableTimeZones();
        TimeZonesListResponse response = new TimeZonesListResponse(true,
                MsgKey.APP_MANAGEMENT_GET_TIMEZONES_LIST_SUCCESS.localize());
        response.setTimezonesList(ids);
        response.setSize(ids.size());
        return response;
    }
}
