/*
 * Checked exception for failures while reading, writing or encrypting discovered storage data;
 * each constructor passes its message and cause straight to Exception.
 */
package com.soltevo.nvpf.subplugin.tools.storage.client;

public class DiscoveredStorageException extends Exception {
	private static final long serialVersionUID = -8895429562022515288L;

	public DiscoveredStorageException() {
		super();
	}

	public DiscoveredStorageException(final String name) {
		super(name);
	}

	public DiscoveredStorageException(final Throwable cause) {
		super(cause);
	}

	public DiscoveredStorageException(final String name, final Throwable cause) {
		super(name, cause);
	}
}
