/*
 * Request and response body for one syslog forwarding target. Its five fields are plain strings
 * bound directly by field access.
 */
package com.soltevo.nvpf.restapi.modelv2.appliancemgmt;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A remote syslog server the logs are forwarded to.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class SysLogServerDetails {

    /**
     * Kept as a string like the other fields; this class neither generates nor validates it.
     */
    private String uuid;
    private String hostname;
    /**
     * Held as a string rather than a number, so binding does no range check or numeric parsing; a
     * value such as 514 arrives as text.
     */
    private String port;
    private String logLevel;
    /**
     * Free text, passed through unchanged.
     */
    private String pattern;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }
}
