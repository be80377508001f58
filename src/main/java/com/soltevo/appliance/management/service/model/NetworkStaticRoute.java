package com.soltevo.appliance.management.service.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A static route: a host (10.1.2.3) or a network with its prefix length (192.168.0.0/16), and the
 * gateway it is reached through.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class NetworkStaticRoute {

    private String hostOrNetwork;
    private String gateway;

    /**
     * JAXB needs a no-argument constructor, and declaring the two-argument one removes the
     * implicit default.
     */
    public NetworkStaticRoute() {
    }

    public NetworkStaticRoute(String hostOrNetwork, String gateway) {
        this.hostOrNetwork = hostOrNetwork;
        this.gateway = gateway;
    }

    public String getHostOrNetwork() {
        return hostOrNetwork;
    }

    public void setHostOrNetwork(String hostOrNetwork) {
        this.hostOrNetwork = hostOrNetwork;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }
}
