/*
 * Identifies one storage controller by name, IP address and numeric id, on top of whatever
 * ModelObject holds. Jackson drops a null name or IP, but the primitive controllerId is always
 * written and is 0 when never set.
 */
package com.soltevo.nvpf.api.model.storagesystem;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.api.model.ModelObject;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Represents a single storage controller object.
 *
 */
@XmlRootElement
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class StorageController extends ModelObject {
	private static final long serialVersionUID = 379545397108084288L;

	private String name;
	private String controllerIp;
	/**
	 * A stored 0 cannot be told apart from an id that was never set.
	 */
	private long controllerId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public String getControllerIp() {
		return controllerIp;
	}

	public void setControllerIp(String controllerIp) {
		this.controllerIp = controllerIp;
	}

	public long getControllerId() {
		return controllerId;
	}

	public void setControllerId(long controllerId) {
		this.controllerId = controllerId;
	}

}
