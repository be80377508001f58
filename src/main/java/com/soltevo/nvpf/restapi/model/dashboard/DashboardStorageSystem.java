package com.soltevo.nvpf.restapi.model.dashboard;

/**
 * A storage system (cluster or SVM) listed on the dashboard with its discovery status; the
 * controller replaces the raw status with a localized detail message.
 */
public class DashboardStorageSystem {

    private String name;

    private String ipAddress;

    /**
     * Holds the raw status only until the controller overwrites it with the localized message.
     * Code that reads it must know which stage it is at.
     */
    private String discoveryStatus;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getDiscoveryStatus() {
        return discoveryStatus;
    }

    public void setDiscoveryStatus(String discoveryStatus) {
        this.discoveryStatus = discoveryStatus;
    }

    @Override
    public String toString() {
        return "DashboardStorageSystem [name=" + name + ", ipAddress=" + ipAddress + ", discoveryStatus="
                + discoveryStatus + "]";
    }
}
