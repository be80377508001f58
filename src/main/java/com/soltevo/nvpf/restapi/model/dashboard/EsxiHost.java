/*
 * Plain bean for one host: its name, IP address and a managed object reference value trimmed when
 * set.
 */
package com.soltevo.nvpf.restapi.model.dashboard;

public class EsxiHost {

	private String hostName;

	private String ipAddress;

	private String moRefValue;

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	/**
	 * @return managedObjectReference uniqueId
	 */
	public String getMoRefValue() {
		return moRefValue;
	}

	/**
	 * Strip the 11-character prefix from moRefValue
	 *
	 * @param moRefValue
	 */
	public void setMoRefValue(String moRefValue) {
		// substring(11) keeps characters from index 11 onward: a 15-character value keeps its last
		// 4, one of exactly 11 becomes empty, a shorter one throws StringIndexOutOfBoundsException
		// and null throws NullPointerException.
		this.moRefValue = moRefValue.substring(11);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// The label reads HostPortlet rather than the class name.
		builder.append("HostPortlet [");
		builder.append("hostName=");
		builder.append(hostName);
		builder.append(", ipAddress=");
		builder.append(ipAddress);
		builder.append(", moRefValue=");
		builder.append(moRefValue);
		builder.append("]");
		return builder.toString();
	}
}
