/*
 * Holds a list of per-machine alignment scan results together with one int total size, exposed
 * only through plain getters and setters.
 */
package com.soltevo.nvpf.api.model.virtualmachine.migration;

import com.soltevo.nvpf.api.model.ModelObject;

import java.util.List;

public class VirtualMachineAlignmentResult extends ModelObject  {
	private static final long serialVersionUID = 705594901172432309L;
	/**
	 * List of a virtual machines and its alignment results.
	 */
	private List<ScannedVirtualMachine> scannedVirtualMachines;
	/**
	 * Total size of virtual machines
	 */
	private int totalSize;
	public VirtualMachineAlignmentResult() {

	}
	/**
	 * Returns null until setScannedVirtualMachines is called, because the field has no initializer
	 * and the constructor is empty.
	 */
	public List<ScannedVirtualMachine> getScannedVirtualMachines() {
		return scannedVirtualMachines;
	}
	public void setScannedVirtualMachines(
			List<ScannedVirtualMachine> scannedVirtualMachines) {
		this.scannedVirtualMachines = scannedVirtualMachines;
	}
	/**
	 * Defaults to 0 until setTotalSize is called, and is never computed from the list.
	 */
	public int getTotalSize() {
		return totalSize;
	}
	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}
	
}
