/*
 * Validates credentials of type "vc_server" by opening a service instance with the credential's
 * service URL, username and password and passing it a closure that does nothing. If that
 * connection succeeds, the credential counts as valid. The single-argument isValid required by
 * CredentialValidator delegates here with logging switched on.
 */
package com.soltevo.nvpf.container.vsphere;

import com.soltevo.common.credentials.Credential;
import com.soltevo.common.credentials.CredentialValidator;
import com.soltevo.common.logging.NALogger;
import com.soltevo.nvpf.logging.MsgKey;

import org.apache.commons.collections.ClosureUtils;

/**
 * Validates vSphere credentials.
 */
public class VSphereCredentialValidator implements CredentialValidator {

    private static final NALogger logger = NALogger.getLogger();
    
    /* (non-Javadoc)
     * @see com.soltevo.common.credentials.CredentialValidator#getType()
     */
    @Override
    public String getType() {
        return "vc_server";
    }

    /* (non-Javadoc)
     * @see com.soltevo.common.credentials.CredentialValidator#isValid(com.soltevo.common.credentials.Credential)
     */
    @Override
    public boolean isValid(final Credential credential) {
        return this.isValid(credential, true);
    }
    
    /**
     * Checks the credential, optionally logging the failure.
     */
    public boolean isValid(final Credential credential, boolean logException) {
        
        boolean valid = false;
        
        // Any credential that is not a VSphereCredential, null included, is reported invalid
        // without a connection attempt.
        if (credential instanceof VSphereCredential) {
            VSphereCredential vSphereCredential = (VSphereCredential) credential;
            try {
                // Use the service instance manager to check for credential validity.
                ServiceInstanceManager sm = new ServiceInstanceManager();
                // Because the closure does nothing, the connection itself is the whole test. Any
                // exception thrown here leaves valid false.
                sm.withServiceInstance(vSphereCredential.getServiceURL(), vSphereCredential.getUsername(), vSphereCredential.getPassword(), ClosureUtils.nopClosure());
                
                valid = true;
                
            } catch (Exception e) {
                // Passing false lets callers probe a credential without producing an error log
                // entry.
                if ( logException ) {
                    logger.error(MsgKey.ERROR_VSPHERE_CREDENTIAL_INVALID, e, vSphereCredential.getServiceURL(), vSphereCredential.getUsername(), e);
                }
                valid = false;
            }
        }
        
        return valid;
    }
}
