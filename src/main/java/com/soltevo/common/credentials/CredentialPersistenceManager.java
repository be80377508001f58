package com.soltevo.common.credentials;

import java.util.List;

/**
 * A store of credentials, kept apart by type (for example "vc_server" or "vp_server"). Within a
 * type each {@link CredentialKey} holds at most one credential.
 */
public interface CredentialPersistenceManager {

    /**
     * Stores the credential under the type, replacing one with the same key.
     */
    void addCredential(Credential credential, String type) throws CredentialPersistenceException;

    /**
     * @return the credentials of the type, in a stable order; empty when there are none
     */
    List<Credential> listCredentials(String type) throws CredentialPersistenceException;

    /**
     * @return the credential of the type stored under the key, or null if there is none
     */
    Credential retrieveCredential(CredentialKey key, String type) throws CredentialPersistenceException;

    /**
     * Removes the credential of the type stored under the key; does nothing if there is none.
     */
    void removeCredential(CredentialKey key, String type) throws CredentialPersistenceException;
}
