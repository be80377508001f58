/*
 * Outgoing connection settings, built up field by field. Jackson omits the reference fields when
 * they are null, but the two boolean flags are primitives and are always written.
 */
package com.soltevo.nvpf.restapi.modelv2.storagesystem;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.Set;

/**
 * Connection settings of a storage system as returned to the client. The password is always sent
 * blank.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class StorageSystemSetting {

    private String ipAddress;
    /**
     * Because this is a Set, repeated addresses collapse into one entry. The iteration order, and
     * so the order in the JSON, depends on which Set implementation the caller passes in.
     */
    private Set<String> ipAddressList;
    /**
     * Boxed, so a port that was never set is left out of the JSON rather than sent as 0.
     */
    private Integer port;
    private String username;
    private String password;
    /**
     * A primitive, so it reads false when unset and is still written to the JSON.
     */
    private boolean useSSL;
    private boolean monitoringSkipped;

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public Set<String> getIpAddressList() {
        return ipAddressList;
    }

    public void setIpAddressList(Set<String> ipAddressList) {
        this.ipAddressList = ipAddressList;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isUseSSL() {
        return useSSL;
    }

    public void setUseSSL(boolean useSSL) {
        this.useSSL = useSSL;
    }

    public boolean isMonitoringSkipped() {
        return monitoringSkipped;
    }

    public void setMonitoringSkipped(boolean monitoringSkipped) {
        this.monitoringSkipped = monitoringSkipped;
    }
}
