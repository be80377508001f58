package com.soltevo.appliance.management.service;

import com.soltevo.appliance.management.service.exception.ApplianceManagementServiceException;

import java.io.IOException;
import java.util.Properties;

/**
 * Tells whether SSH access to the appliance is on: the message is "enabled" or "disabled". The
 * setting is ssh.enabled in ssh.properties of the state folder, false at first.
 */
public class SSHGetStatusAppMgtService extends AbstractAppMgtService {

    static final String FILE = "ssh.properties";
    static final String ENABLED = "ssh.enabled";
    static final String STATUS_ENABLED = "enabled";
    static final String STATUS_DISABLED = "disabled";

    public SSHGetStatusAppMgtService(ApplianceState state) {
        super(state);
    }

    static Properties defaults() {
        Properties defaults = new Properties();
        defaults.setProperty(ENABLED, "false");
        return defaults;
    }

    static boolean isEnabled(ApplianceState state) throws IOException {
        // parseBoolean accepts only "true", in any case. After trimming, "TRUE " means on, while
        // "yes" or "1" means off.
        return Boolean.parseBoolean(state.read(FILE, defaults()).getProperty(ENABLED).trim());
    }

    @Override
    public ApplianceManagementServiceResponse execute() throws ApplianceManagementServiceException {
        try {
            // A failed read throws rather than answering disabled.
            return new ApplianceManagementServiceResponse(true, isEnabled(state) ? STATUS_ENABLED : STATUS_DISABLED);
        } catch (IOException e) {
            throw stateFailure(ApplianceManagementErrorCodes.SSHGetStaus, e);
        }
    }
}
