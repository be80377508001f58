/*
 * Serializable wrapper holding an int count with asc and desc lists of VirtualMachineInfo, used
 * for the VM uptime and committed capacity rankings in PerformanceMetric.
 */
package com.soltevo.nvpf.api.model.perf.vvol;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TopVMEntities implements Serializable{

	private static final long serialVersionUID = 1L;
    private int count;
    
    /**
     * Setters store the caller's list reference, and a null passed in replaces the empty default,
     * which makes toString print null.
     */
    private List<VirtualMachineInfo> asc = new ArrayList<VirtualMachineInfo>();
    
    private List<VirtualMachineInfo> desc = new ArrayList<VirtualMachineInfo>();

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<VirtualMachineInfo> getAsc() {
		return asc;
	}

	public void setAsc(List<VirtualMachineInfo> asc) {
		this.asc = asc;
	}

	public List<VirtualMachineInfo> getDesc() {
		return desc;
	}

	public void setDesc(List<VirtualMachineInfo> desc) {
		this.desc = desc;
	}
	
	@Override
	public String toString() {
		return "{count: " + count + ", asc: " + asc + ", desc: " + desc	+ "}";
	}
}
