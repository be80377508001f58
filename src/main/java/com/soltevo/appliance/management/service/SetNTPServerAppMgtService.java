package com.soltevo.appliance.management.service;

import com.soltevo.appliance.management.service.exception.ApplianceManagementServiceException;
import com.soltevo.appliance.management.service.util.NetworkAddresses;
import com.soltevo.nvpf.logging.MsgKey;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;

/**
 * Sets the appliance's NTP server. The server must be an IPv4 or IPv6 address or a host name.
 * Unless skipRefresh is set, the appliance then refreshes its time source: the server is resolved
 * now, and the request is refused if it cannot be (the address and the time are recorded). The
 * machine's own clock and time service are never touched.
 */
public class SetNTPServerAppMgtService extends AbstractAppMgtService {

    private String ntpServer;
    private boolean skipRefresh;

    public SetNTPServerAppMgtService(ApplianceState state) {
        super(state);
    }

    public void setNtpServer(String ntpServer) {
        this.ntpServer = ntpServer;
    }

    public void setSkipRefresh(boolean skipRefresh) {
        this.skipRefresh = skipRefresh;
    }

    @Override
    public ApplianceManagementServiceResponse execute() throws ApplianceManagementServiceException {
        String server = trimToNull(ntpServer);
        if (server == null) {
            return refused(MsgKey.APP_MANAGEMENT_SET_NULL_VALUE_ERROR.localize("ntpserver"));
        }
        // The form is checked before any lookup, so malformed input is refused without a DNS
        // query.
        if (!NetworkAddresses.isHost(server)) {
            return refused("Invalid NTP server '" + server + "': expected an IPv4 or IPv6 address or a host name");
        }
        String address = null;
        // Resolution runs outside the lock, so a slow DNS lookup never holds up other state
        // changes.
        if (!skipRefresh) {
            try {
                // An address literal is parsed without a lookup. A host name is resolved, and only
                // the first address returned is kept.
                address = InetAddress.getByName(server).getHostAddress();
            } catch (UnknownHostException e) {
                return refused("The NTP server '" + server + "' cannot be resolved: " + e.getMessage());
            }
        }
        try {
            synchronized (state.lock()) {
                Properties ntp = state.read(GetNTPServerAppMgtService.FILE, GetNTPServerAppMgtService.defaults());
                ntp.setProperty(GetNTPServerAppMgtService.SERVER, server);
                // The address is null only when skipRefresh is set.
                if (address != null) {
                    ntp.setProperty(GetNTPServerAppMgtService.ADDRESS, address);
                    ntp.setProperty(GetNTPServerAppMgtService.REFRESHED, timestamp());
                } else {
                    // Without a refresh, any address and time left from an earlier server are
                    // dropped, so the recorded address always belongs to the server recorded with
                    // it.
                    ntp.remove(GetNTPServerAppMgtService.ADDRESS);
                    ntp.remove(GetNTPServerAppMgtService.REFRESHED);
                }
                state.write(GetNTPServerAppMgtService.FILE, ntp);
            }
        } catch (IOException e) {
            throw stateFailure(ApplianceManagementErrorCodes.SetNTPServer, e);
        }
        String msg = address == null ? "NTP server set to " + server + " (refresh skipped)"
                : "NTP server set to " + server + " (" + address + ")";
        logger.info(msg);
        return new ApplianceManagementServiceResponse(true, msg);
    }
}
