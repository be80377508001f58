/*
 * Maps friendly names to vSphere managed object type names for inventory searches. Cluster maps to
 * ComputeResource; every other constant maps to its own name.
 */
package com.soltevo.nvpf.wsapi.common.util;

public enum MorefType {
	Datastore("Datastore"),
	HostSystem("HostSystem"),
	VirtualMachine("VirtualMachine"),
    Datacenter("Datacenter"),
	Cluster("ComputeResource");

	private String type;

	private MorefType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return type;
	}

}
