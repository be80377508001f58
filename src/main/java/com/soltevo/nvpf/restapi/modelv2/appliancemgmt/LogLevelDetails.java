/*
 * Response body with a single field bound by field access. The level is a free string, not checked
 * against any set of values.
 */
package com.soltevo.nvpf.restapi.modelv2.appliancemgmt;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The log level of a service.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class LogLevelDetails {

    private String logLevel;

    public String getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }
}
