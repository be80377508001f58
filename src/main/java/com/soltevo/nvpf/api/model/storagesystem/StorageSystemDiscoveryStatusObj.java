package com.soltevo.nvpf.api.model.storagesystem;

import com.soltevo.nvpf.api.model.ModelObject;

/**
 * Discovery state of one storage system (cluster or SVM). discoveryStatus is the raw status text,
 * "normal" when discovery succeeded, otherwise e.g. "authenticationFailure" or
 * "insufficientPrivileges".
 */
public class StorageSystemDiscoveryStatusObj extends ModelObject {

	private static final long serialVersionUID = 1L;

	private String name;
	private String ipAddress;
	/**
	 * Kept as free text, not an enum, so a status outside the examples above passes through
	 * unchanged.
	 */
	private String discoveryStatus;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getDiscoveryStatus() {
		return discoveryStatus;
	}

	/**
	 * No check here; success is told by comparing with "normal".
	 */
	public void setDiscoveryStatus(String discoveryStatus) {
		this.discoveryStatus = discoveryStatus;
	}

	@Override
	public String toString() {
		return "StorageSystemDiscoveryStatusObj [name=" + name + ", ipAddress=" + ipAddress + ", discoveryStatus="
				+ discoveryStatus + "]";
	}
}
