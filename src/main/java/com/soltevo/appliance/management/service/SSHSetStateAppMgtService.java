/*
 * Stores the requested SSH state in the state folder, using the file name, key, defaults and
 * status words that SSHGetStatusAppMgtService declares. execute reads the file under the state
 * lock and refuses if the stored flag already matches the request. Otherwise it writes the new
 * value back and only then logs and answers with a localized success message.
 */
package com.soltevo.appliance.management.service;

import com.soltevo.appliance.management.service.exception.ApplianceManagementServiceException;
import com.soltevo.nvpf.logging.MsgKey;

import java.io.IOException;
import java.util.Properties;

/**
 * Turns SSH access to the appliance on or off (the SSHEnable and SSHDisable operations). Refused
 * when it already is.
 */
public class SSHSetStateAppMgtService extends AbstractAppMgtService {

    private final boolean enable;

    public SSHSetStateAppMgtService(ApplianceState state, boolean enable) {
        super(state);
        this.enable = enable;
    }

    @Override
    public ApplianceManagementServiceResponse execute() throws ApplianceManagementServiceException {
        try {
            // The lock covers both the read and the write, so another service updating the same
            // file under state.lock() cannot slip in between them and have its change lost.
            synchronized (state.lock()) {
                Properties ssh = state.read(SSHGetStatusAppMgtService.FILE, SSHGetStatusAppMgtService.defaults());
                // The value is trimmed before parsing, so "true " still counts as enabled; any
                // text other than true, in any letter case, reads as false.
                boolean enabled = Boolean.parseBoolean(ssh.getProperty(SSHGetStatusAppMgtService.ENABLED).trim());
                if (enabled == enable) {
                    return refused("SSH is already " + (enable ? SSHGetStatusAppMgtService.STATUS_ENABLED
                            : SSHGetStatusAppMgtService.STATUS_DISABLED));
                }
                ssh.setProperty(SSHGetStatusAppMgtService.ENABLED, Boolean.toString(enable));
                state.write(SSHGetStatusAppMgtService.FILE, ssh);
            }
        } catch (IOException e) {
            // The error code follows the requested direction: a failed enable reports SSHEnable, a
            // failed disable SSHDisable.
            throw stateFailure(enable ? ApplianceManagementErrorCodes.SSHEnable : ApplianceManagementErrorCodes.SSHDisable, e);
        }
        logger.info("SSH " + (enable ? "enabled" : "disabled"));
        return new ApplianceManagementServiceResponse(true,
                enable ? MsgKey.APP_MANAGEMENT_SSH_ENABLE_SUCCESS.localize() : MsgKey.APP_MANAGEMENT_SSH_DISABLE_SUCCESS.localize());
    }
}
