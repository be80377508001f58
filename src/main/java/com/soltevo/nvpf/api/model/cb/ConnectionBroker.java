package com.soltevo.nvpf.api.model.cb;

import com.soltevo.nvpf.api.model.ModelObject;

/**
 * A desktop connection broker (VMware View or Citrix XenDesktop server) that clones can be
 * imported into. connectionBrokerType holds the broker kind as text, e.g. "VMWARE_VIEW_5_2",
 * "XEN_DESKTOP_5_0" or "NONE".
 */
public class ConnectionBroker extends ModelObject {

	private static final long serialVersionUID = 1L;

	private String connectionName;
	/**
	 * Text, not an enum, so a value outside the known kinds is stored without complaint.
	 */
	private String connectionBrokerType;
	private String host;
	private String domain;
	private String username;
	/**
	 * Kept as plain text, so the object must only travel over a secured channel.
	 */
	private String password;

	/**
	 * Printed first by toString, so it heads the log line.
	 */
	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	public String getConnectionBrokerType() {
		return connectionBrokerType;
	}

	public void setConnectionBrokerType(String connectionBrokerType) {
		this.connectionBrokerType = connectionBrokerType;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * Stored as given. toString leaves it out, but getPassword returns it as plain text.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Leaves the password out.
	 */
	@Override
	public String toString() {
		return "{connectionName: " + connectionName + ", type: " + connectionBrokerType + ", host: " + host
				+ ", domain: " + domain + ", username: " + username + "}";
	}
}
