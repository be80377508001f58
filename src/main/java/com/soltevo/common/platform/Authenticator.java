package com.soltevo.common.platform;

/** Authenticates users against the operating system. */
public interface Authenticator {
}
