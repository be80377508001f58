/*
 * Checks the host and gateway given through the setters, then, under the state lock, reads the
 * route list through GetStaticRouteAppMgtService, removes the matching entries and writes the list
 * back. Both setters must be called before execute. Bad input and a route that is not there get
 * refused responses instead of exceptions; only state read or write failures throw. Holding the
 * lock from the read to the write means other code that synchronizes on state.lock() cannot change
 * the file in between.
 */
package com.soltevo.appliance.management.service;

import com.soltevo.appliance.management.service.exception.ApplianceManagementServiceException;
import com.soltevo.appliance.management.service.model.NetworkStaticRoute;
import com.soltevo.appliance.management.service.util.NetworkAddresses;
import com.soltevo.nvpf.logging.MsgKey;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

/**
 * Deletes a static route of the appliance. The host is compared in the normalized form routes
 * are stored in (192.168.45.0/16 finds 192.168.0.0/16); a route that does not exist is refused.
 */
public class DeleteStaticRouteAppMgtService extends AbstractAppMgtService {

    private String host;
    private String gateway;

    public DeleteStaticRouteAppMgtService(ApplianceState state) {
        super(state);
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    @Override
    public ApplianceManagementServiceResponse execute() throws ApplianceManagementServiceException {
        // Null means the host could not be read as a route destination. Otherwise the normalized
        // form is what gets compared, so stored routes must be in that same form.
        String destination = NetworkAddresses.normalizeRouteDestination(host);
        if (destination == null) {
            return refused(MsgKey.APP_MANAGEMENT_DELETE_STATIC_ROUTE_HOST_ERROR.localize() + ": " + host);
        }
        // After trimToNull the gateway must be an IPv4 address; it is then compared with the
        // stored gateway as an exact string.
        String gw = trimToNull(gateway);
        if (!NetworkAddresses.isIPv4(gw)) {
            return refused(MsgKey.APP_MANAGEMENT_DELETE_STATIC_ROUTE_GATEWAY_ERROR.localize() + ": " + gateway);
        }
        try {
            synchronized (state.lock()) {
                List<NetworkStaticRoute> routes = GetStaticRouteAppMgtService.readRoutes(state);
                boolean found = false;
                for (Iterator<NetworkStaticRoute> it = routes.iterator(); it.hasNext();) {
                    NetworkStaticRoute route = it.next();
                    if (route.getHostOrNetwork().equals(destination) && route.getGateway().equals(gw)) {
                        it.remove();
                        found = true;
                    }
                }
                // Returning here writes nothing, so the file is left as it was.
                if (!found) {
                    return refused("There is no static route to " + destination + " through " + gw);
                }
                // Writes the whole remaining list, not just the change.
                GetStaticRouteAppMgtService.writeRoutes(state, routes);
            }
        } catch (IOException e) {
            throw stateFailure(ApplianceManagementErrorCodes.DeleteStaticRouteFailure, e);
        }
        logger.info("Static route deleted: " + destination + " via " + gw);
        return new ApplianceManagementServiceResponse(true, "Static route to " + destination + " through " + gw + " deleted");
    }
}
