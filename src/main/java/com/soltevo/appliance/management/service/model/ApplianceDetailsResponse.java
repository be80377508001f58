/*
 * Adds an ApplianceDetails payload to the status-and-message response. The two-argument
 * constructor fills only the inherited status and message, so appDetails stays null until
 * setAppDetails is called.
 */
package com.soltevo.appliance.management.service.model;

import com.soltevo.appliance.management.service.ApplianceManagementServiceResponse;

/**
 * Answer of the GetApplianceDetail operation.
 */
public class ApplianceDetailsResponse extends ApplianceManagementServiceResponse {

    private ApplianceDetails appDetails;

    public ApplianceDetailsResponse() {
    }

    public ApplianceDetailsResponse(boolean status, String msg) {
        super(status, msg);
    }

    public ApplianceDetails getAppDetails() {
        return appDetails;
    }

    public void setAppDetails(ApplianceDetails appDetails) {
        this.appDetails = appDetails;
    }
}
