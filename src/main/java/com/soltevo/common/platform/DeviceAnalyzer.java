package com.soltevo.common.platform;

/** Maps the partition devices of this platform to the devices that hold them. */
public interface DeviceAnalyzer {
}
