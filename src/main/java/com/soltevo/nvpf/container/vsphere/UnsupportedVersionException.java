/*
 * Unchecked exception carrying a prebuilt message, so callers need not declare it.
 */
package com.soltevo.nvpf.container.vsphere;

public class UnsupportedVersionException extends RuntimeException {

	public UnsupportedVersionException(String msg) {
		super(msg);
	}

}
