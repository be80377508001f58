package com.soltevo.appliance.management.service;

import com.soltevo.appliance.management.service.exception.ApplianceManagementServiceException;
import com.soltevo.appliance.management.service.util.ServiceType;
import com.soltevo.nvpf.logging.MsgKey;

import java.io.IOException;
import java.util.Properties;

/**
 * Restarts a service of the appliance (VSC, VP, SRA, or ALL). No process of this machine is
 * stopped or started: the restart is recorded in services.properties of the state folder (the
 * service is RUNNING again, with the time of the restart), which GetServerStatus answers from.
 */
public class RestartServiceAppMgtService extends AbstractAppMgtService {

    private ServiceType serviceType;

    public RestartServiceAppMgtService(ApplianceState state) {
        super(state);
    }

    public void setServiceType(ServiceType serviceType) {
        this.serviceType = serviceType;
    }

    @Override
    public ApplianceManagementServiceResponse execute() throws ApplianceManagementServiceException {
        if (serviceType == null) {
            return refused(MsgKey.APP_MANAGEMENT_INVALID_SERVER.localize());
        }
        // The time is taken once, so every member the type expands to gets the same restart time.
        String now = timestamp();
        try {
            // One read and one write happen under the lock. Entries of services not being
            // restarted are kept as read.
            synchronized (state.lock()) {
                Properties services = state.read(GetServerStatusAppMgtService.FILE, GetServerStatusAppMgtService.defaults());
                for (ServiceType member : serviceType.members()) {
                    services.setProperty(GetServerStatusAppMgtService.statusKey(member), ServerStatus.RUNNING.name());
                    services.setProperty(GetServerStatusAppMgtService.restartKey(member), now);
                }
                state.write(GetServerStatusAppMgtService.FILE, services);
            }
        } catch (IOException e) {
            throw stateFailure(ApplianceManagementErrorCodes.RestartService, e);
        }
        logger.info("Service " + serviceType + " restarted at " + now);
        return new ApplianceManagementServiceResponse(true, MsgKey.APP_MANAGEMENT_RESTART_SERVICE_SUCCESS.localize(serviceType));
    }
}
