/*
 * Reads ntp.properties from the state folder together with the defaults below and answers the
 * trimmed ntp.server value. A blank value gets an unsuccessful response; a read failure throws
 * through stateFailure with the GetNTPServer code.
 */
package com.soltevo.appliance.management.service;

import com.soltevo.appliance.management.service.exception.ApplianceManagementServiceException;
import com.soltevo.appliance.management.service.model.NtpServerResponse;
import com.soltevo.nvpf.logging.MsgKey;

import java.io.IOException;
import java.util.Properties;

/**
 * Answers the appliance's NTP server: ntp.server in ntp.properties of the state folder, 127.0.0.1
 * at first.
 */
public class GetNTPServerAppMgtService extends AbstractAppMgtService {

    static final String FILE = "ntp.properties";
    static final String SERVER = "ntp.server";
    /**
     * ADDRESS and REFRESHED name keys of the same file; execute reads only SERVER.
     */
    static final String ADDRESS = "ntp.server.address";
    static final String REFRESHED = "ntp.last.refresh";
    static final String DEFAULT_SERVER = "127.0.0.1";

    public GetNTPServerAppMgtService(ApplianceState state) {
        super(state);
    }

    /**
     * Builds a new Properties on each call, so changing one result cannot change the defaults of
     * later reads.
     */
    static Properties defaults() {
        Properties defaults = new Properties();
        defaults.setProperty(SERVER, DEFAULT_SERVER);
        return defaults;
    }

    @Override
    public NtpServerResponse execute() throws ApplianceManagementServiceException {
        String server;
        try {
            server = trimToNull(state.read(FILE, defaults()).getProperty(SERVER));
        } catch (IOException e) {
            throw stateFailure(ApplianceManagementErrorCodes.GetNTPServer, e);
        }
        // Reached when trimToNull gives null for the stored value; the response is unsuccessful,
        // and nothing is logged or thrown.
        if (server == null) {
            NtpServerResponse response = new NtpServerResponse(false, "No NTP server is configured");
            return response;
        }
        NtpServerResponse response = new NtpServerResponse(true, MsgKey.APP_MANAGEMENT_GET_NTP_SERVER_SUCCESS.localize());
        response.setNtpServerName(server);
        return response;
    }
}
