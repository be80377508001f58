package com.soltevo.smvi.common;

import com.soltevo.common.util.ConfigProperty;

/**
 * Settings of the backup sub-plugin.
 */
public final class CommonConstants {

    /** The sub-plugin's build version, written into its NVPF descriptor. */
    public static final ConfigProperty<String> BUILD_VERSION =
            ConfigProperty.stringProperty("build.version", "1.0");

    /**
     * Holds constants only; the private constructor keeps it from being instantiated.
     */
    private CommonConstants() {
    }
}
