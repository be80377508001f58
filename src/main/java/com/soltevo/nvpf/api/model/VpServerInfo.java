/*
 * Mutable bean holding one VP IP address string, with no validation applied.
 */
package com.soltevo.nvpf.api.model;

public class VpServerInfo {
    String vpIpAddress;

    public String getVpIpAddress() {
        return vpIpAddress;
    }

    public void setVpIpAddress(String vpIpAddress) {
        this.vpIpAddress = vpIpAddress;
    }

}
