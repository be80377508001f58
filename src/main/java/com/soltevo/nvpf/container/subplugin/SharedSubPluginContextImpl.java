/*
 * Hands sub-plugins the shared services they need: a vSphere configuration rebuilt from the stored
 * vSphere credential on every call, the injected storage configuration and privilege service
 * factory, and a topology object. The topology's VP connection details are filled in from the
 * stored VP credential while its connect address is still blank. Credential store failures are
 * logged internally and reach the caller as an unchecked exception with a generic message.
 */
package com.soltevo.nvpf.container.subplugin;

import com.soltevo.common.credentials.CredentialPersistenceException;
import com.soltevo.common.logging.NALogger;
import com.soltevo.nvpf.container.vsphere.VSphereConfigurationImpl;
import com.soltevo.nvpf.container.vsphere.VSphereCredential;
import com.soltevo.nvpf.container.vsphere.VSphereCredentialStore;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.subplugin.tools.SharedSubPluginContext;
import com.soltevo.nvpf.subplugin.tools.storage.StorageConfiguration;
import com.soltevo.nvpf.subplugin.tools.topology.VscTopology;
import com.soltevo.nvpf.subplugin.tools.vsphere.VSphereConfiguration;
import com.soltevo.nvpf.subplugin.tools.vsphere.VSpherePrivilegeServiceFactory;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Concrete implementation of interface to be provided to SubPlugins {@link SharedSubPluginContext}
 */
@Component
public class SharedSubPluginContextImpl implements SharedSubPluginContext {

    private static final NALogger logger = NALogger.getLogger();

    @Autowired
    private VSphereCredentialStore vSphereCredentialStore;

    @Autowired
    private StorageConfiguration storageConfiguration;

    @Autowired
    private VSpherePrivilegeServiceFactory vSpherePrivilegeServiceFactory;

    @Autowired
    private VscTopology vscTopology;

    @Override
    public VSphereConfiguration getVSphereConfiguration() {
        try {
            VSphereCredential cred = vSphereCredentialStore.getVSphereCredential();
            // A missing stored credential is treated as a setup error rather than returned as
            // null, so this method never hands out a configuration without a credential.
            if (cred == null) {
                throw new IllegalStateException(logger.error(MsgKey.ERROR_VSPHERE_CREDENTIAL_NOT_SET));
            }
            return new VSphereConfigurationImpl(cred);
        } catch (CredentialPersistenceException e) {
            logger.internal("Failed to access stored vsphere credential", e);
            throw new RuntimeException("Failed to access stored vsphere credential");
        }
    }

    @Override
    public StorageConfiguration getStorageConfiguration() {
        return storageConfiguration;
    }

    @Override
    public VSpherePrivilegeServiceFactory getVSpherePrivilegeServiceFactory() {
        return vSpherePrivilegeServiceFactory;
    }

    @Override
    public VscTopology getVscTopology() {
        // Locking on this instance keeps two concurrent callers from both reading the credential
        // store and updating the shared topology at once.
        synchronized (this) {
            // Runs only while the address is null, empty or whitespace; once an update sets it,
            // later calls return the topology without touching the credential store.
            if (StringUtils.isBlank(vscTopology.getVpConnectAddress())) {
                try {
                    VSphereCredential cred = vSphereCredentialStore.getVPCredential();
                    // With no VP credential or no hostname the topology is returned unchanged, and
                    // the next call tries again.
                    if (cred != null && cred.getHostname() != null) {
                        vscTopology.updateVpInformation(cred.getHostname(),
                                cred.getUsername(),
                                cred.getPassword());
                    }
                } catch (CredentialPersistenceException e) {
                    logger.internal("Failed to access stored vsphere credential", e);
                    throw new RuntimeException("Failed to access stored vsphere credential");
                }
            }
        }
        return vscTopology;
    }
}
