package com.soltevo.common.platform;

/** A group of users of the operating system. */
public interface Group {
}
