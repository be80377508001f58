/*
 * Maps virtual machine power states to fixed integers and back; convertValToPowerState scans every
 * constant and returns null for an unknown value such as 3.
 */
package com.soltevo.nvpf.restapi.util;

/**
 * Power states of a virtual machine with their numeric values.
 */
public enum VirtualMachinePowerState {

	poweredOff(0), poweredOn(1), suspended(2);

	private final int val;

	private VirtualMachinePowerState(int val) {
		this.val = val;
	}

	public int getVal() {
		return val;
	}

	public static VirtualMachinePowerState convertValToPowerState(int value) {
		for (VirtualMachinePowerState powerState : VirtualMachinePowerState
				.values()) {
			if (powerState.getVal() == value) {
				return powerState;
			}
		}
		return null;
	}

}
