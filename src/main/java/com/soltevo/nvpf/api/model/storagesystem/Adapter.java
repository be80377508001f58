package com.soltevo.nvpf.api.model.storagesystem;

import com.soltevo.nvpf.api.model.ModelObject;

/**
 * A storage controller adapter (FC or iSCSI target port), by name, protocol type and state; for
 * FC the port and node world wide names are set.
 */
public class Adapter extends ModelObject {

	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * Free text, not an enum, and the value is not checked.
	 */
	private String type;
	private String status;
	private String portName;
	private String nodeName;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPortName() {
		return portName;
	}

	public void setPortName(String portName) {
		this.portName = portName;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	@Override
	public String toString() {
		// Unlike Controller, this leaves out the ModelObject fields, so the id does not appear.
		return "Adapter [name=" + name + ", type=" + type + ", status=" + status + ", portName=" + portName
				+ ", nodeName=" + nodeName + "]";
	}
}
