/*
 * Carries a service's log level as plain text next to the fields inherited from VscApiResponse.
 */
package com.soltevo.nvpf.restapi.model.appliancemanagement;

import com.soltevo.nvpf.restapi.model.VscApiResponse;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The log level of a service (INFO, DEBUG, ...).
 */
@XmlRootElement
public class GetLogLevelResponse extends VscApiResponse {

    /**
     * Stored as given, with no check against known level names.
     */
    private String logLevel;

    public String getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }
}
