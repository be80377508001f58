/*
 * Serializable holder that pairs a count with two VirtualMachineInfo lists, asc and desc, set and
 * read through plain accessors; nothing here sorts the lists or ties count to their sizes.
 */
package com.soltevo.nvpf.api.model.perf;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TopVMEntities implements Serializable {

	private int count;
	/**
	 * Both lists start empty, so getDesc().add works on a fresh instance; setDesc swaps in the
	 * caller's list reference.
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
		return "{count: "+count+", asc: "+asc+", desc: "+desc+"}";
	}
}
