/*
 * Polls for a credential file that is newer than the last extension registration, and triggers
 * registration again when it finds one. run() does nothing unless the server state reports
 * running. checkForChange() resolves the file path from the config bundle. Only when that file
 * exists and the registration manager has not registered since its last-modified time does
 * onChange() ask the manager to try registration again.
 */
package com.soltevo.nvpf.container.vsphere;

import com.soltevo.common.credentials.CredentialConstants;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.ConfigBundle;
import com.soltevo.nvpf.container.ServerState;

import java.io.File;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Checks for changes to the vsphere credential file.
 */
public class VSphereCredentialFileWatcher implements Runnable {

    private static final NALogger logger = NALogger.getLogger();

    @Autowired
    private ServerState serverState;

    @Autowired
    VSphereExtensionRegistrationManager vSphereExtensionRegistrationManager;
    
    @Autowired
    private ConfigBundle configBundle;

    public void checkForChange() {
        File file = new File((String) CredentialConstants.PERSISTENCE_FILE_PATH.lookup(configBundle));
        // A missing file skips the comparison entirely. lastModified() is compared as milliseconds
        // since the epoch.
        if (file.exists() && !vSphereExtensionRegistrationManager.hasRegisteredSince(file.lastModified())) {
            onChange();
        }
    }

    protected void onChange() {
        // The credential file changed after the last registration; attempt to register the extension again.
        logger.internal("change detected on vsphere credential file");
        vSphereExtensionRegistrationManager.tryAndWarnExtensionRegistration();
    }

    @Override
    public void run() {
        // While the server is not running, a scheduled run has no effect.
        if (serverState.isRunning()) {
            checkForChange();
        }
    }
}
