/*
 * Describes one static route as a destination host or network and the gateway used to reach it.
 * Both are plain strings with no format check, and JAXB binds the two private fields directly.
 */
package com.soltevo.nvpf.restapi.modelv2.appliancemgmt;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class StaticRoute {
    private String hostOrNetwork;
    private String gateway;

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
