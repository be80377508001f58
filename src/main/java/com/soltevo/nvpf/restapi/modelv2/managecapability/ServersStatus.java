/*
 * JAXB root element pairing two ServerStatus values, one per named server. Field access turns both
 * private fields into child elements.
 */
package com.soltevo.nvpf.restapi.modelv2.managecapability;

import com.soltevo.appliance.management.service.ServerStatus;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This API class is for sending each server status.
 */

@XmlRootElement
@XmlAccessorType(value = XmlAccessType.FIELD)
public class ServersStatus {
	
   
    /**
     * Left null until the setter is called, and then omitted from the XML.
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
