/*
 * Adapts a VSphereCredential to the VSphereConfiguration interface. Each getter and toString
 * delegate to the wrapped credential, so the default port and the service URL come from its rules.
 */
package com.soltevo.nvpf.container.vsphere;

import com.soltevo.nvpf.subplugin.tools.vsphere.VSphereConfiguration;

import java.net.URL;

public class VSphereConfigurationImpl implements VSphereConfiguration {

	private final VSphereCredential cred;

	public VSphereConfigurationImpl(VSphereCredential cred) {
		this.cred = cred;
	}

	// interface methods

	@Override
	public String getUsername() {
		return cred.getUsername();
	}

	@Override
	public String getPassword() {
		return cred.getPassword();
	}

	@Override
	public String getHost() {
		return cred.getHostname();
	}

	@Override
	public int getPort() {
		return cred.getPort();
	}

	@Override
	public URL getServiceURL() {
		return cred.getServiceURL();
	}

	// java.lang.Object methods
	
	@Override
	public String toString() {
		// Uses the credential's own format, which masks the password.
		return cred.toString();
	}
}
