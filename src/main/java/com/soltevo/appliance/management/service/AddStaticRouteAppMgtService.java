package com.soltevo.appliance.management.service;

import com.soltevo.appliance.management.service.exception.ApplianceManagementServiceException;
import com.soltevo.appliance.management.service.model.NetworkSetting;
import com.soltevo.appliance.management.service.model.NetworkStaticRoute;
import com.soltevo.appliance.management.service.util.NetworkAddresses;
import com.soltevo.nvpf.logging.MsgKey;

import java.io.IOException;
import java.util.List;

/**
 * Adds a static route to the appliance (to the state folder; the machine's routing table is never
 * touched). The host is an IPv4 address, or a network with its prefix length (192.168.45.0/16,
 * stored as its network address 192.168.0.0/16). The gateway must be an address of the subnet of
 * the appliance's interface, as the kernel would require, and not the appliance's own address. A
 * route to the same destination through the same gateway is refused.
 */
public class AddStaticRouteAppMgtService extends AbstractAppMgtService {

    private String host;
    private String gateway;

    public AddStaticRouteAppMgtService(ApplianceState state) {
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
        // Null means the host is refused. A network comes back as its network address, so the
        // duplicate check compares stored routes in that form.
        String destination = NetworkAddresses.normalizeRouteDestination(host);
        if (destination == null) {
            return refused("Invalid host or network '" + host
                    + "': expected an IPv4 address or a network such as 192.168.45.0/24");
        }
        // Trimmed for the checks, while the refusal message quotes the input as given.
        String gw = trimToNull(gateway);
        if (!NetworkAddresses.isIPv4(gw)) {
            return refused(MsgKey.APP_MANAGEMENT_INVALID_GATEWAY.localize() + ": " + gateway);
        }
        try {
            // The network setting, the route list and the write share one hold, so two adds cannot
            // both pass the duplicate check and one lose the other's route.
            synchronized (state.lock()) {
                NetworkSetting network = NetworkSettingGetAppMgtService.readSetting(state);
                // Three conditions: inside the interface's subnet, a host address for the netmask,
                // and not the appliance's own address.
                if (!NetworkAddresses.sameSubnet(network.getIp(), gw, network.getNetmask())
                        || !NetworkAddresses.isHostAddress(gw, network.getNetmask()) || gw.equals(network.getIp())) {
                    return refused("The gateway " + gw + " is not reachable: it must be another address of the subnet "
                            + network.getIp() + "/" + network.getNetmask());
                }
                List<NetworkStaticRoute> routes = GetStaticRouteAppMgtService.readRoutes(state);
                for (NetworkStaticRoute route : routes) {
                    // A duplicate needs the same destination and the same gateway; the same
                    // destination through another gateway is added.
                    if (route.getHostOrNetwork().equals(destination) && route.getGateway().equals(gw)) {
                        return refused("The static route to " + destination + " through " + gw + " already exists");
                    }
                }
                // The list from readRoutes is appended to and written back whole, so it must be
                // modifiable.
                routes.add(new NetworkStaticRoute(destination, gw));
                GetStaticRouteAppMgtService.writeRoutes(state, routes);
            }
        } catch (IOException e) {
            throw stateFailure(ApplianceManagementErrorCodes.AddStaticRoute, e);
        }
        // Reached only after a write that succeeded; refusals inside the lock return before it.
        logger.info("Static route added: " + destination + " via " + gw);
        return new ApplianceManagementServiceResponse(true, MsgKey.APP_MANAGEMENT_ADD_STATIC_ROUTE_SUCCESS.localize());
    }
}
