/*
 * Gathers every address bound to each network interface that is currently up into a new mutable
 * list, with all interfaces flattened together.
 */
package com.soltevo.common.util;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Utils {

    private Utils() {
    }

    /**
     * @return the addresses of every network interface of this machine that is up
     */
    public static List<InetAddress> getLocalHostAddresses() throws SocketException {
        List<InetAddress> addresses = new ArrayList<InetAddress>();
        for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            // Down interfaces are skipped, but an up loopback interface is not, so loopback
            // addresses can appear in the result.
            if (networkInterface.isUp()) {
                addresses.addAll(Collections.list(networkInterface.getInetAddresses()));
            }
        }
        return addresses;
    }
}
