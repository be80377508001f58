package com.soltevo.common.platform;

/** The owner information of a file. */
public interface FileOwner {
}
