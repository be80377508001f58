package com.soltevo.common.platform;

/** A mounted local file system. */
public interface FileSystemMount {
}
