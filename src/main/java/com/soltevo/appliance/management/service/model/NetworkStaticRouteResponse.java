/*
 * Carries the static routes as a list of NetworkStaticRoute entries next to the inherited status
 * and message. The list is kept as given, not copied, and stays null after the status constructor
 * until setNetworkStaticRoute is called.
 */
package com.soltevo.appliance.management.service.model;

import com.soltevo.appliance.management.service.ApplianceManagementServiceResponse;

import java.util.List;

/**
 * Answer of the GetStaticRoute operation: the static routes, in the order they were added.
 */
public class NetworkStaticRouteResponse extends ApplianceManagementServiceResponse {

    private List<NetworkStaticRoute> networkStaticRoute;

    public NetworkStaticRouteResponse() {
    }

    public NetworkStaticRouteResponse(boolean status, String msg) {
        super(status, msg);
    }

    public List<NetworkStaticRoute> getNetworkStaticRoute() {
        return networkStaticRoute;
    }

    public void setNetworkStaticRoute(List<NetworkStaticRoute> networkStaticRoute) {
        this.networkStaticRoute = networkStaticRoute;
    }
}
