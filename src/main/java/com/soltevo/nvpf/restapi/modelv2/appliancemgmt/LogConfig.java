package com.soltevo.nvpf.restapi.modelv2.appliancemgmt;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A log level (INFO, DEBUG, ERROR, TRACE) for a service (VSC, VP, SRA or ALL).
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class LogConfig {

    /**
     * Both values are plain strings; the listed levels and service names are not checked in this
     * class.
     */
    private String logLevel;
    private String serviceType;

    public String getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
}
