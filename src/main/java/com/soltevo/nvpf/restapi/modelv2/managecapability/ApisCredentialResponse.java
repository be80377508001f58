/*
 * Extends VscApiResponse with connection details: host or address, port, user name, password and a
 * registration flag. With no accessor type set, JAXB binds through the public getter and setter
 * pairs.
 */
package com.soltevo.nvpf.restapi.modelv2.managecapability;

import com.soltevo.nvpf.restapi.model.VscApiResponse;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ApisCredentialResponse extends VscApiResponse {
	private String hostNameOrIPAddress;
	/**
	 * Primitive, so it reads 0 when never set.
	 */
	private int servicePort;
	private String userName;
	private String password;
	/**
	 * The getter is isServiceEndpointRegistered and the setter setServiceEndpointRegistered, so by
	 * bean naming the property is serviceEndpointRegistered and the is prefix drops out of the
	 * element name.
	 */
	private boolean isServiceEndpointRegistered;

	public String getHostNameOrIPAddress() {
		return hostNameOrIPAddress;
	}

	public void setHostNameOrIPAddress(String hostNameOrIPAddress) {
		this.hostNameOrIPAddress = hostNameOrIPAddress;
	}

	public int getServicePort() {
		return servicePort;
	}

	public void setServicePort(int servicePort) {
		this.servicePort = servicePort;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public boolean isServiceEndpointRegistered() {
		return isServiceEndpointRegistered;
	}

	public void setServiceEndpointRegistered(boolean isServiceEndpointRegistered) {
		this.isServiceEndpointRegistered = isServiceEndpointRegistered;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
