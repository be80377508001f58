/*
 * Holds vSphere login details as a CredentialKey of username, host and optional port, together
 * with a password. Host, user and port are read back from that key by position, and getServiceURL
 * and equals are built on those values.
 */
package com.soltevo.nvpf.container.vsphere;

import com.soltevo.common.credentials.Credential;
import com.soltevo.common.credentials.CredentialKey;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.lang.StringUtils;

/**
 * This class represents the credentials necessary for nvpf to deploy a bundle to a selected vCenter server.
 * 
 * @see VSphereConfigurationImpl
 */
public class VSphereCredential extends Credential {

	public static final String VSPHERE_CREDENTIAL_TYPE = "vc_server";
	public static final String VP_CREDENTIAL_TYPE = "vp_server";
	
	public VSphereCredential(String host, String username, String password) {
		// Two-part key: index 0 holds the username and index 1 the host, so getPort falls back to
		// its default.
		super(new CredentialKey(username, host), password);
	}
	
	public VSphereCredential(String host, String username, String password, int port) {
		// The port is stored as a third string element and parsed back by getPort.
		super(new CredentialKey(username, host, Integer.toString(port)), password);
	}

	public VSphereCredential(Credential credential) {
		super(credential.getKey(), credential.getPassword());
	}

	public String getHostname() {
		return getKey().getKey()[1];
	}

	public String getUsername() {
		return getKey().getKey()[0];
	}

	public int getPort() {
		// Only a three-part key carries a port, and any other length gives 443. A key of (admin,
		// vc1, "8443") yields 8443.
		if (3 == getKey().getKey().length) {
			return Integer.parseInt(getKey().getKey()[2]);
		} else {
			return 443;
		}
	}

	public URL getServiceURL() {
		try {
			return new URL(String.format("https://%s:%d/sdk", getHostname(), getPort()));
		} catch (MalformedURLException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String toString() {
		// Prints host, port and user, with a fixed mask in place of the password.
		return String.format("%s:%d %s/*****", getHostname(), getPort(), getUsername());
	}

	@Override
	public boolean equals(Object other) {
		if (other instanceof VSphereCredential) {
			VSphereCredential otherCred = (VSphereCredential)other;
			// Compares the derived values, so a two-part key equals a three-part key whose port is
			// "443" if host, user and password also match.
			return	StringUtils.equals(otherCred.getHostname(), getHostname()) &&
					StringUtils.equals(otherCred.getUsername(), getUsername()) &&
					otherCred.getPort() == getPort() &&
					StringUtils.equals(otherCred.getPassword(), getPassword());
		}
		return false;
	}
		
}
