package com.soltevo.nvpf.container.vsphere;

import com.soltevo.common.credentials.Credential;
import com.soltevo.common.credentials.CredentialPersistenceException;
import com.soltevo.common.credentials.CredentialPersistenceManager;
import com.soltevo.common.logging.NALogger;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.subplugin.tools.VSphereExtensionConstants;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * Access to the vSphere and vp credentials of this plug-in.
 */
@Component
public class VSphereCredentialStore {

    private static final NALogger logger = NALogger.getLogger();

    private final Object writeLock = new Object();

    @Autowired
    @Qualifier("vSphereCredentialManager") //specify credential manager that stores vSphere related credentials
    private CredentialPersistenceManager credentialPersistenceManager;

    @Autowired
    private VSphereExtensionUnregistrationManager vSphereExtensionUnregistrationManager;

    /**
     * Gets the vSphere credential.
     *
     * @return The credential or null if none has been set.
     *
     * @throws CredentialPersistenceException
     */
    public VSphereCredential getVSphereCredential() throws CredentialPersistenceException {

        VSphereCredential vSphereCredential = null;
        
        // Only the first listed credential is used; any further entries of this type are ignored.
        List<Credential> credentials = this.credentialPersistenceManager.listCredentials("vc_server");
        if (null != credentials && !credentials.isEmpty()) {
            Credential credential = this.credentialPersistenceManager.retrieveCredential(credentials.get(0).getKey(), "vc_server");
            vSphereCredential = new VSphereCredential(credential);
        }
        
        return vSphereCredential;
    }
    
    /**
     * Gets the vp credential.
     *
     * @return The credential or null if none has been set.
     *
     * @throws CredentialPersistenceException
     */
    public VSphereCredential getVPCredential() throws CredentialPersistenceException {

        VSphereCredential vPCredential = null;
        
        // Same rule as for the vSphere credential: the first listed vp credential wins.
        List<Credential> credentials = this.credentialPersistenceManager.listCredentials("vp_server");
        if (null != credentials && !credentials.isEmpty()) {
            Credential credential = this.credentialPersistenceManager.retrieveCredential(credentials.get(0).getKey(), "vp_server");
            vPCredential = new VSphereCredential(credential);
        }
        
        return vPCredential;
    }

    /**
     * Sets the vSphere credential.
     *
     * @param credential
     *
     * @throws CredentialPersistenceException
     */
    public void setVSphereCredential(final VSphereCredential credential) throws CredentialPersistenceException {
        // Read, unregister, add and remove run under one lock so two concurrent setters cannot
        // both see the same old credential.
        synchronized(this.writeLock) {
            VSphereCredential oldCredential = getVSphereCredential();
            // When the vSphere server location changes, unregister the extension
            // before the new credential is stored.
            if (isVcServerLocationChanged(credential, oldCredential)) {
                // Unregistration failure is logged and swallowed so the new credential is still
                // stored.
                try {
                    vSphereExtensionUnregistrationManager.unregisterExtension();
                } catch (Throwable t) {
                    logger.warn(MsgKey.VSPHERE_EXTENSION_UNREGISTRATION_FAILED, VSphereExtensionConstants.EXTENSION_KEY, oldCredential.getServiceURL(), t);
                }
            }
            // The new credential is added before the old one is removed, so a failure in between
            // leaves at least one stored credential.
            credentialPersistenceManager.addCredential(credential, "vc_server");
            // Remove the old credential when its key differs from the new one.
            if (null != oldCredential && !oldCredential.getKey().equals(credential.getKey())) {
                credentialPersistenceManager.removeCredential(oldCredential.getKey(), "vc_server");
            }
        }
    }

    /**
     * Deletes a vSphere credential.
     *
     * @param credential
     *
     * @throws CredentialPersistenceException
     */
    public void deleteVSphereCredential(final VSphereCredential credential) throws CredentialPersistenceException {
        synchronized(this.writeLock) {
            credentialPersistenceManager.removeCredential(credential.getKey(), "vc_server");
        }
    }

    /**
     * Sets the vp credential.
     * @param credential
     *
     * @throws CredentialPersistenceException
     */
    public void setVPCredential(final VSphereCredential credential) throws CredentialPersistenceException {
        synchronized(this.writeLock) {
            VSphereCredential oldCredential = getVPCredential();
            // A null credential means clear: the stored vp credential, if any, is removed and
            // nothing is added.
            if (credential != null) {
                credentialPersistenceManager.addCredential(credential, "vp_server");
                // Remove the old credential when its key differs from the new one.
                if (null != oldCredential && !oldCredential.getKey().equals(credential.getKey())) {
                    credentialPersistenceManager.removeCredential(oldCredential.getKey(), "vp_server");
                }
            } else {
                if (oldCredential != null) {
                    credentialPersistenceManager.removeCredential(oldCredential.getKey(), "vp_server");
                }
            }
        }
    }

    /**
     * Gets whether connection information for the vSphere server is available.
     *
     * @return true if there is vc server information available for use.
     */
    public boolean isAdminConfigured() {
        boolean configured = false;
        // A persistence failure is reported as not configured rather than thrown.
        try {
            configured = this.getVSphereCredential() != null;
        } catch (CredentialPersistenceException e) {
        }
        return configured;
    }

    /**
     * Gets whether connection information for the vp server is available.
     *
     * @return true if there is vp server information available for use.
     */
    public boolean hasVPCredential() {
        boolean configured = false;
        // As above, a read failure counts as having no vp credential.
        try {
            configured = this.getVPCredential() != null;
        } catch (CredentialPersistenceException e) {
        }
        return configured;
    }

    // ================
    // PRIVATE METHODS
    // ================

    private boolean isVcServerLocationChanged(final VSphereCredential credential, final VSphereCredential oldCredential) {
        // No old credential means nothing to unregister; otherwise host or port differing counts
        // as a location change. Hostname must be non-null on the old credential.
        return null != oldCredential && (!oldCredential.getHostname().equals(credential.getHostname()) || oldCredential.getPort() != credential.getPort());
    }
}
