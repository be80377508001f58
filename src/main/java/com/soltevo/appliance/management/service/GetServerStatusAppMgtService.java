package com.soltevo.appliance.management.service;

import com.soltevo.appliance.management.service.exception.ApplianceManagementServiceException;
import com.soltevo.appliance.management.service.model.ServerStatusResponse;
import com.soltevo.appliance.management.service.util.ServiceType;
import com.soltevo.nvpf.logging.MsgKey;

import java.io.IOException;
import java.util.Properties;

/**
 * Answers the status of the VSC and the VP services. The VSC is this server, so it is RUNNING.
 * The VP runs elsewhere; its status is kept in services.properties of the state folder (RUNNING at
 * first), with the times the services were last restarted.
 */
public class GetServerStatusAppMgtService extends AbstractAppMgtService {

    static final String FILE = "services.properties";
    static final String STATUS_SUFFIX = ".status";
    static final String RESTART_SUFFIX = ".last.restart";

    public GetServerStatusAppMgtService(ApplianceState state) {
        super(state);
    }

    static Properties defaults() {
        Properties defaults = new Properties();
        defaults.setProperty(statusKey(ServiceType.VP), ServerStatus.RUNNING.name());
        defaults.setProperty(statusKey(ServiceType.SRA), ServerStatus.RUNNING.name());
        return defaults;
    }

    static String statusKey(ServiceType type) {
        // ServiceType.VP gives the key "vp.status".
        return type.name().toLowerCase() + STATUS_SUFFIX;
    }

    static String restartKey(ServiceType type) {
        return type.name().toLowerCase() + RESTART_SUFFIX;
    }

    @Override
    public ServerStatusResponse execute() throws ApplianceManagementServiceException {
        ServerStatus vpStatus;
        try {
            // Trimming and upper-casing make " running" match RUNNING.
            String value = state.read(FILE, defaults()).getProperty(statusKey(ServiceType.VP), "").trim().toUpperCase();
            try {
                // An empty value or a name that is no ServerStatus makes valueOf throw; the status
                // is then UNKNOWN rather than a failure.
                vpStatus = ServerStatus.valueOf(value);
            } catch (IllegalArgumentException e) {
                vpStatus = ServerStatus.UNKNOWN;
            }
        } catch (IOException e) {
            throw stateFailure(ApplianceManagementErrorCodes.getServerStatus, e);
        }
        ServerStatusResponse response = new ServerStatusResponse(true, MsgKey.APP_MANAGEMENT_GET_SERVER_STATUS_SUCCESS.localize());
        // The VSC is always RUNNING, since this code runs inside it.
        response.setVscServerStatus(ServerStatus.RUNNING);
        response.setVpServerStatus(vpStatus);
        return response;
    }
}
