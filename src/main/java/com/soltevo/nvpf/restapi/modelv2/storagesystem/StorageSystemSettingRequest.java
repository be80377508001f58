package com.soltevo.nvpf.restapi.modelv2.storagesystem;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.Set;

/**
 * New connection settings for a storage system. The address must be one of the system's known
 * addresses; the port must be 443 with SSL and 80 without. An empty address list keeps the
 * current list.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class StorageSystemSettingRequest {

    private String ipAddress;
    /**
     * An empty set keeps the current address list, so sending an empty set cannot clear it.
     */
    private Set<String> ipAddressList;
    /**
     * Boxed, so a missing port stays null and is reported as required.
     */
    private Integer port;
    private String username;
    private String password;
    /**
     * Primitive, so a request that omits useSSL reads as false, and under the class rule its port
     * must then be 80.
     */
    private boolean useSSL;
    /**
     * Primitive, so an omitted value deserializes as false.
     */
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
