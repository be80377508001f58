package com.soltevo.common.credentials;

import java.io.Serializable;

/**
 * A password and the {@link CredentialKey} it is stored under.
 */
public class Credential implements Serializable {

    private static final long serialVersionUID = 1L;

    private final CredentialKey key;
    private final String password;

    public Credential(CredentialKey key, String password) {
        // Only the key is required. The password may be null.
        if (key == null) {
            throw new IllegalArgumentException("a credential needs a key");
        }
        this.key = key;
        this.password = password;
    }

    public CredentialKey getKey() {
        return key;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Shows the key only, never the password.
     */
    @Override
    public String toString() {
        // The password is never part of the text, so a credential can be logged.
        return key + "/*****";
    }
}
