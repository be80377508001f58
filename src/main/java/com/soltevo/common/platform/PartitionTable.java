package com.soltevo.common.platform;

/** The partition table read from a device. */
public interface PartitionTable {
}
