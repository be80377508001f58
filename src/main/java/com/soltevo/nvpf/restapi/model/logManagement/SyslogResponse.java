package com.soltevo.nvpf.restapi.model.logManagement;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * One configured syslog server, keyed by the uuid that also names its appender. The same class is
 * the entry type of the persisted syslog file (SyslogDetails). The port is kept as text. Null
 * fields are dropped from the JSON.
 */
@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SyslogResponse extends VscApiResponse {

    /**
     * This uuid also names the appender. Changing it on a stored entry breaks the link to the
     * appender of that name.
     */
    private String uuid;

    private String hostname;

    /**
     * Text here but Integer in SyslogRequest. For example, 514 is stored as "514", and reading it
     * back with Integer.parseInt throws on text that is not a number.
     */
    private String port;

    private String logLevel;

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

    @Override
    public String toString() {
        return "SyslogResponse [uuid=" + uuid + ", hostname=" + hostname + ", port=" + port + ", logLevel=" + logLevel
                + ", pattern=" + pattern + "]";
    }
}
