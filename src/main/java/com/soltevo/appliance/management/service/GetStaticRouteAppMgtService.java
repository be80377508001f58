/*
 * Keeps static routes as lines of a text file in the state folder through readRoutes and
 * writeRoutes, which DeleteStaticRouteAppMgtService also calls under the state lock to change the
 * list. execute only reads and answers the whole list. A read failure throws through stateFailure
 * with the GetStaticRouteFailure code.
 */
package com.soltevo.appliance.management.service;

import com.soltevo.appliance.management.service.exception.ApplianceManagementServiceException;
import com.soltevo.appliance.management.service.model.NetworkStaticRoute;
import com.soltevo.appliance.management.service.model.NetworkStaticRouteResponse;
import com.soltevo.nvpf.logging.MsgKey;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Answers the appliance's static routes: the file static-routes of the state folder, one route a
 * line ("host-or-network gateway"), none at first.
 */
public class GetStaticRouteAppMgtService extends AbstractAppMgtService {

    static final String FILE = "static-routes";
    /**
     * Passed to both readLines and writeLines, so reading and writing agree on the file's header.
     */
    static final String HEADER = "Static routes of the appliance: host-or-network gateway";

    public GetStaticRouteAppMgtService(ApplianceState state) {
        super(state);
    }

    static List<NetworkStaticRoute> readRoutes(ApplianceState state) throws IOException {
        List<NetworkStaticRoute> routes = new ArrayList<NetworkStaticRoute>();
        for (String line : state.readLines(FILE, HEADER)) {
            String[] parts = line.split("\\s+");
            if (parts.length == 2) {
                routes.add(new NetworkStaticRoute(parts[0], parts[1]));
            }
        }
        return routes;
    }

    /**
     * Writes one line per route, with its two fields joined by a single space so readRoutes can
     * split them back. Callers pass the complete list, as the delete does after removing its
     * match.
     */
    static void writeRoutes(ApplianceState state, List<NetworkStaticRoute> routes) throws IOException {
        List<String> lines = new ArrayList<String>();
        for (NetworkStaticRoute route : routes) {
            lines.add(route.getHostOrNetwork() + " " + route.getGateway());
        }
        state.writeLines(FILE, HEADER, lines);
    }

    @Override
    public NetworkStaticRouteResponse execute() throws ApplianceManagementServiceException {
        List<NetworkStaticRoute> routes;
        try {
            // Read without taking the state lock; readRoutes builds a new list on each call.
            routes = readRoutes(state);
        } catch (IOException e) {
            throw stateFailure(ApplianceManagementErrorCodes.GetStaticRouteFailure, e);
        }
        NetworkStaticRouteResponse response = new NetworkStaticRouteResponse(true,
                MsgKey.APP_MANAGEMENT_GET_STATIC_ROUTE_SUCCESS.localize());
        response.setNetworkStaticRoute(routes);
        return response;
    }
}
