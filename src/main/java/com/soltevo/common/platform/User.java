package com.soltevo.common.platform;

/** A user account of the operating system. */
public interface User {
}
