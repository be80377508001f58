package com.soltevo.common.credentials;

import com.soltevo.common.util.ConfigProperty;

/**
 * Settings of the credential store.
 */
public final class CredentialConstants {

    /** The path of the file the vSphere credentials are kept in. */
    public static final ConfigProperty<String> PERSISTENCE_FILE_PATH =
            ConfigProperty.stringProperty("credential.persistence.file.path");

    /**
     * This class holds constants only.
     */
    private CredentialConstants() {
    }
}
