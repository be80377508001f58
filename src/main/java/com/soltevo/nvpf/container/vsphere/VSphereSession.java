package com.soltevo.nvpf.container.vsphere;

/**
 * A vSphere client session known to the container, as cached by {@link VSphereSessionManager}
 * under its SOAP session id.
 */
public class VSphereSession {

	/** vCenter's key of the user session. */
	private final String sessionId;
	/** The SOAP session id the vSphere client passed in. */
	private final String soapSessionId;
	/**
	 * The vCenter user name of the session; unlike the SOAP session id, toString writes it to the
	 * log.
	 */
	private final String username;

	/**
	 * Arguments are kept as given, with no null or empty check.
	 */
	public VSphereSession(String sessionId, String soapSessionId, String username) {
		this.sessionId = sessionId;
		this.soapSessionId = soapSessionId;
		this.username = username;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getSoapSessionId() {
		return soapSessionId;
	}

	public String getUsername() {
		return username;
	}

	/**
	 * Leaves out the SOAP session id, which authenticates the user to vCenter, since this string
	 * goes to the log.
	 */
	@Override
	public String toString() {
		return String.format("VSphereSession[sessionId=%s, username=%s]", sessionId, username);
	}
}
