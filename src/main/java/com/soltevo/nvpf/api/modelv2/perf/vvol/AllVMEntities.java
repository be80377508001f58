/*
 * Serializable holder of a count and two lists of VirtualMachineInfo named asc and desc; nothing
 * here sorts the lists or ties count to their sizes, so callers fill all three themselves.
 */
package com.soltevo.nvpf.api.modelv2.perf.vvol;

import com.soltevo.nvpf.api.model.perf.vvol.VirtualMachineInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AllVMEntities implements Serializable {
	private static final long serialVersionUID = 1L;


    /**
     * Starts with count 0 and two empty lists rather than null, so callers can add to getAsc() or
     * getDesc() without a null check.
     */
    public AllVMEntities() {
		count = 0;
    	asc = new ArrayList<VirtualMachineInfo> ();
    	desc = new ArrayList<VirtualMachineInfo> ();
    }

	private int count;
	private List<VirtualMachineInfo> asc;
    private List<VirtualMachineInfo> desc;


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
    	return "{count: " + count + ", asc: " + asc + ", desc: " + desc + "}";
    }

}
