/*
 * Reports two ServerStatus values, vscServerStatus and vpServerStatus, on top of the fields
 * inherited from VscApiResponse.
 */
package com.soltevo.nvpf.restapi.model.managecapability;

import com.soltevo.appliance.management.service.ServerStatus;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
/**
 * 
 * The Class ServerStatusResponse.
 */
public class ServerStatusResponse extends VscApiResponse {

	/**
	 * Each status is set on its own and stays null if never assigned.
	 */
	private ServerStatus vscServerStatus;
	private ServerStatus vpServerStatus;

	public ServerStatus getVscServerStatus() {
		return vscServerStatus;
	}

	public void setVscServerStatus(ServerStatus vscServerStatus) {
		this.vscServerStatus = vscServerStatus;
	}

	public ServerStatus getVpServerStatus() {
		return vpServerStatus;
	}

	public void setVpServerStatus(ServerStatus vpServerStatus) {
		this.vpServerStatus = vpServerStatus;
	}
}
