/*
 * Holds a requested network change as it arrives, bound by JAXB through its fields. Every value
 * except the DNS array is plain text, so nothing here checks the family, mode, addresses or
 * netmask; the enums and NetworkAddresses can do that.
 */
package com.soltevo.appliance.management.service.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Body of the requests that change the network settings. In XML, several DNS servers are given
 * by repeating the dnsServers element.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class NetworkSettingRequest {

    /**
     * Free text: IPFamilyEnum.parse maps it, in any letter case, to IPV4, the only family listed,
     * or to null.
     */
    private String ipFamily;
    /**
     * Free text: ModeEnum.parse trims it, ignores letter case and maps it to STATIC or DHCP, or to
     * null for any other name.
     */
    private String mode;
    private String ip;
    private String netmask;
    private String gateway;
    /**
     * Each repeated dnsServers element fills one array entry, in document order.
     */
    private String[] dnsServers;

    public String getIpFamily() {
        return ipFamily;
    }

    public void setIpFamily(String ipFamily) {
        this.ipFamily = ipFamily;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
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
