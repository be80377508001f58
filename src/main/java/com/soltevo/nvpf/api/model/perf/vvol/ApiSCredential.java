package com.soltevo.nvpf.api.model.perf.vvol;

import java.io.Serializable;

/**
 * Where and as whom the VASA Provider reaches the ONTAP performance service (APIS) from which the
 * VVol reports and dashboard take their metrics, and whether that service endpoint is registered.
 */
public class ApiSCredential implements Serializable {

    private static final long serialVersionUID = 1L;

    private String hostNameOrIPAddress;
    /**
     * 0 when no port is known.
     */
    private int servicePort;
    private String userName;
    /**
     * getPassword returns this as stored; only toString leaves it out.
     */
    private String password;
    private boolean isServiceEndpointRegistered;

    public String getHostNameOrIPAddress() {
        return hostNameOrIPAddress;
    }

    public void setHostNameOrIPAddress(String hostNameOrIPAddress) {
        this.hostNameOrIPAddress = hostNameOrIPAddress;
    }

    public int getServicePort() {
        return servicePort;
    }

    /**
     * There is no range check, so a value outside 1 to 65535 is kept as given.
     */
    public void setServicePort(int servicePort) {
        this.servicePort = servicePort;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Named "get" plus the field name, so bean tools see the property as
     * isServiceEndpointRegistered, not serviceEndpointRegistered.
     */
    public boolean getIsServiceEndpointRegistered() {
        return isServiceEndpointRegistered;
    }

    public void setIsServiceEndpointRegistered(boolean isServiceEndpointRegistered) {
        this.isServiceEndpointRegistered = isServiceEndpointRegistered;
    }

    /**
     * The password is left out.
     */
    @Override
    public String toString() {
        return "ApiSCredential [hostNameOrIPAddress=" + hostNameOrIPAddress + ", servicePort=" + servicePort
                + ", userName=" + userName + ", isServiceEndpointRegistered=" + isServiceEndpointRegistered + "]";
    }
}
