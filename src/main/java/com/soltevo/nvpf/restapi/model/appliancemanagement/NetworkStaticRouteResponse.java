/*
 * Response that carries a list of NetworkStaticRoute entries together with the inherited
 * responseMessage, marked as an XML root element.
 */
package com.soltevo.nvpf.restapi.model.appliancemanagement;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.appliance.management.service.model.NetworkStaticRoute;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class NetworkStaticRouteResponse extends VscApiResponse
{
    /**
     * Jackson drops this property while it is null, so a response whose routes were never set has
     * only responseMessage; an empty list is still sent as an empty array.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private List<NetworkStaticRoute> networkStaticRoute;

    /**
     * @return the networkStaticRoute
     */
    public List<NetworkStaticRoute> getNetworkStaticRoute()
    {
        return networkStaticRoute;
    }

    /**
     * @param networkStaticRoute the networkStaticRoute to set
     */
    public void setNetworkStaticRoute(List<NetworkStaticRoute> networkStaticRoute)
    {
        this.networkStaticRoute = networkStaticRoute;
    }
}
