package com.soltevo.appliance.management.service;

import com.soltevo.appliance.management.service.util.NetworkAddresses;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Pings a host from the appliance: the name is resolved, then tried with
 * {@link InetAddress#isReachable(int)} (an ICMP echo when the process may send one, else a TCP
 * connection to the echo port) for at most {@value #TIMEOUT_MILLIS} ms. The status is false when
 * the name is not a host name or address, cannot be resolved, or the host does not answer.
 */
public class PINGHostAppMgtService extends AbstractAppMgtService {

    public static final int TIMEOUT_MILLIS = 3000;

    private String hostName;

    public PINGHostAppMgtService(ApplianceState state) {
        super(state);
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    @Override
    public ApplianceManagementServiceResponse execute() {
        String host = trimToNull(hostName);
        // The name is checked before resolving, so a malformed name is refused without a lookup.
        if (host == null || !NetworkAddresses.isHost(host)) {
            return refused("Invalid host name '" + hostName + "'");
        }
        InetAddress address;
        try {
            // A literal address is not looked up. A name is resolved, and this wait is not bounded
            // by TIMEOUT_MILLIS.
            address = InetAddress.getByName(host);
        } catch (UnknownHostException e) {
            return refused("Unknown host '" + host + "'");
        }
        boolean reachable;
        try {
            // Every failure from here on is a status-false response, never an exception.
            reachable = address.isReachable(TIMEOUT_MILLIS);
        } catch (IOException e) {
            return refused("Cannot ping " + host + " (" + address.getHostAddress() + "): " + e.getMessage());
        }
        if (!reachable) {
            return refused(host + " (" + address.getHostAddress() + ") is not reachable");
        }
        return new ApplianceManagementServiceResponse(true, host + " (" + address.getHostAddress() + ") is reachable");
    }
}
