/*
 * Carries one host's name, moref string, moref type, maintenance flag and connection state as
 * get/set pairs. It can be serialized by Java, JAXB and Jackson, and null strings are left out of
 * the JSON.
 */
package com.soltevo.nvpf.api.model.datastore.provisioning;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Host implements Serializable {

	private static final long serialVersionUID = 1L;

	private String hostName;
	private String hostMoref;
	private String morefType;
	/**
	 * This primitive is always serialized and defaults to false. Under Jackson's default naming
	 * its property is maintainanceMode, which is taken from the accessors rather than from the
	 * field.
	 */
	private boolean isMaintainanceMode;
	private String hostConnectionState;
	
	public String getHostName() {
		return hostName;
	}
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
	public String getHostMoref() {
		return hostMoref;
	}
	public void setHostMoref(String hostMoref) {
		this.hostMoref = hostMoref;
	}
	public String getMorefType() {
		return morefType;
	}
	public void setMorefType(String morefType) {
		this.morefType = morefType;
	}
	public boolean isMaintainanceMode() {
		return isMaintainanceMode;
	}
	public void setMaintainanceMode(boolean isMaintainanceMode) {
		this.isMaintainanceMode = isMaintainanceMode;
	}
	public String getHostConnectionState() {
		return hostConnectionState;
	}
	public void setHostConnectionState(String hostConnectionState) {
		this.hostConnectionState = hostConnectionState;
	}

}
