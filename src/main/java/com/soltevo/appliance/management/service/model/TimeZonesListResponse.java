/*
 * Pairs a list of time zone IDs with a separate count. The list is kept as given, not copied.
 */
package com.soltevo.appliance.management.service.model;

import com.soltevo.appliance.management.service.ApplianceManagementServiceResponse;

import java.util.List;

/**
 * Answer of the GetTimezonesList operation: the time zone IDs the appliance accepts, sorted, and
 * their number.
 */
public class TimeZonesListResponse extends ApplianceManagementServiceResponse {

    private List<String> timezonesList;
    /**
     * Set on its own by setSize; nothing here keeps it equal to the list's length.
     */
    private long size;

    public TimeZonesListResponse() {
    }

    public TimeZonesListResponse(boolean status, String msg) {
        super(status, msg);
    }

    public List<String> getTimezonesList() {
        return timezonesList;
    }

    public void setTimezonesList(List<String> timezonesList) {
        this.timezonesList = timezonesList;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
