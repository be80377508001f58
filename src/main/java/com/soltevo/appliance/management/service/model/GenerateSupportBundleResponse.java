package com.soltevo.appliance.management.service.model;

import com.soltevo.appliance.management.service.ApplianceManagementServiceResponse;

/**
 * Answer of the GenerateSupportBundle operation: the path of the bundle (a zip file).
 */
public class GenerateSupportBundleResponse extends ApplianceManagementServiceResponse {

    /**
     * This stays null unless set, so a response made only with a status and a message has no path.
     */
    private String filePath;

    public GenerateSupportBundleResponse() {
    }

    public GenerateSupportBundleResponse(boolean status, String msg) {
        super(status, msg);
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
