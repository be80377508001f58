package com.soltevo.common.platform;

/** Process operations implemented in a native library. */
public interface ProcessNative {
}
