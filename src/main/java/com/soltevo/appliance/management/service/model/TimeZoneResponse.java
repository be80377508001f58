package com.soltevo.appliance.management.service.model;

import com.soltevo.appliance.management.service.ApplianceManagementServiceResponse;

/**
 * Answer of the GetTimezone operation: the appliance's time zone ID, such as UTC or Europe/Paris.
 */
public class TimeZoneResponse extends ApplianceManagementServiceResponse {

    /**
     * This stays null unless set, as in a failed response built with the two-argument constructor.
     */
    private String timezone;

    public TimeZoneResponse() {
    }

    public TimeZoneResponse(boolean status, String msg) {
        super(status, msg);
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }
}
