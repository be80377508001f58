package com.soltevo.common.credentials;

/**
 * Thrown when credentials cannot be read from or written to their store.
 */
public class CredentialPersistenceException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * For a failure the store finds itself, such as no file path being set.
     */
    public CredentialPersistenceException(String message) {
        super(message);
    }

    public CredentialPersistenceException(String message, Throwable cause) {
        super(message, cause);
    }
}
