/*
 * JAXB-bound request bean for a syslog forwarding target, filled through the no-argument
 * constructor and the setters; nothing in this class enforces the documented range or the required
 * fields.
 */
package com.soltevo.nvpf.restapi.model.logManagement;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Remote syslog server to forward the logs to: host name, port (1 to 65535), log level and log
 * pattern. All four are required.
 */
@XmlRootElement
public class SyslogRequest {

    private String hostname;

    /**
     * Boxed, so an omitted port stays null instead of becoming 0; callers must check for null
     * before unboxing.
     */
    private Integer port;

    private String logLevel;

    private String pattern;

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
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

    /**
     * Prints every field, the pattern included, for log messages.
     */
    @Override
    public String toString() {
        return "SyslogRequest [hostname=" + hostname + ", port=" + port + ", logLevel=" + logLevel + ", pattern="
                + pattern + "]";
    }
}
