/*
 * Checked exception thrown by the credential service operations, with or without a message.
 */
package com.soltevo.nvpf.register;

public class CredentialServiceException extends Exception {

    private static final long serialVersionUID = 1L;

    public CredentialServiceException() {
        super();
    }

    public CredentialServiceException(String message) {
        super(message);
    }

}
