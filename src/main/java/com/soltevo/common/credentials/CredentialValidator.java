package com.soltevo.common.credentials;

/**
 * Checks whether a credential of one type works.
 */
public interface CredentialValidator {

    /**
     * @return the credential type this validator checks, e.g. "vc_server"
     */
    String getType();

    /**
     * @return whether the credential is valid
     */
    boolean isValid(Credential credential);
}
