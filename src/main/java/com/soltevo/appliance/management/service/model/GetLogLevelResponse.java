/*
 * Carries one log level name as a String alongside the inherited status and message. Nothing here
 * checks that the name is a valid log4j level.
 */
package com.soltevo.appliance.management.service.model;

import com.soltevo.appliance.management.service.ApplianceManagementServiceResponse;

/**
 * Answer of the GetLogLevel operation: the log4j level name.
 */
public class GetLogLevelResponse extends ApplianceManagementServiceResponse {

    private String logLevel;

    public GetLogLevelResponse() {
    }

    public GetLogLevelResponse(boolean status, String msg) {
        super(status, msg);
    }

    public String getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }
}
