package com.soltevo.common.platform;

/** Maps mount points to devices on this platform. */
public interface MountpointMapper {
}
