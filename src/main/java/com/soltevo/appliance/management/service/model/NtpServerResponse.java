/*
 * Adds the configured NTP server name to the status-and-message response. It stays null unless
 * setNtpServerName is called, as after the two-argument constructor.
 */
package com.soltevo.appliance.management.service.model;

import com.soltevo.appliance.management.service.ApplianceManagementServiceResponse;

/**
 * Answer of the GetNTPServer operation.
 */
public class NtpServerResponse extends ApplianceManagementServiceResponse {

    private String ntpServerName;

    public NtpServerResponse() {
    }

    public NtpServerResponse(boolean status, String msg) {
        super(status, msg);
    }

    public String getNtpServerName() {
        return ntpServerName;
    }

    public void setNtpServerName(String ntpServerName) {
        this.ntpServerName = ntpServerName;
    }
}
