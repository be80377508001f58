/*
 * Returns a list of virtual machine records together with a record count, using the common API
 * response type.
 */
package com.soltevo.nvpf.restapi.modelv2.storagesystem;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Virtual Machine info List response model
 * 
 */

@XmlRootElement
//Making it to return only non null values.
@JsonInclude(JsonInclude.Include.NON_NULL)
public class VirtualMachineInfoListResponse extends VscApiResponse implements Serializable {
	/**
	 * Serial version id
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Kept apart from virtualMachines and never derived from its size, so callers must set both
	 * and keep them in agreement. Being a primitive int, it is written even when it is 0, while a
	 * null list is left out of the JSON.
	 */
	private int recordCount;

	private List<VirtualMachineInfo> virtualMachines;
	
	public int getRecordCount() {
		return recordCount;
	}

	public void setRecordCount(int count) {
		this.recordCount = count;
	}

	public List<VirtualMachineInfo> getVirtualMachines() {
		return virtualMachines;
	}

	public void setVirtualMachines(List<VirtualMachineInfo> virtualMachines) {
		this.virtualMachines = virtualMachines;
	}
}
