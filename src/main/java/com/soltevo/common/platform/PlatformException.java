package com.soltevo.common.platform;

/** Thrown when an operating system operation or implementation is not available. */
public class PlatformException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	/**
	 * The cause is kept, so the underlying failure stays in the stack trace.
	 */
	public PlatformException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
