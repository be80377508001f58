/*
 * Holds the interface settings sent back to clients, bound by JAXB through its fields: address
 * family, addressing mode, address, netmask, gateway and DNS servers. Unlike
 * NetworkSettingRequest, mode is a ModeEnum, so it can only be STATIC, DHCP or null.
 */
package com.soltevo.appliance.management.service.model;

import com.soltevo.appliance.management.service.util.ModeEnum;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The appliance's network interface settings.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class NetworkSetting {

    private String ipFamily;
    /**
     * JAXB writes an enum field as its constant name, STATIC or DHCP.
     */
    private ModeEnum mode;
    private String ip;
    private String netmask;
    private String gateway;
    /**
     * The array is stored and returned as given, not copied, so changes a caller makes to it
     * afterwards show up here too.
     */
    private String[] dnsServers;

    public String getIpFamily() {
        return ipFamily;
    }

    public void setIpFamily(String ipFamily) {
        this.ipFamily = ipFamily;
    }

    public ModeEnum getMode() {
        return mode;
    }

    public void setMode(ModeEnum mode) {
        this.mode = mode;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getNetmask() {
        return netmask;
    }

    public void setNetmask(String netmask) {
        this.netmask = netmask;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String[] getDnsServers() {
        return dnsServers;
    }

    public void setDnsServers(String[] dnsServers) {
        this.dnsServers = dnsServers;
    }
}
