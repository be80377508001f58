package com.soltevo.nvpf.api.modelv3.vvol;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class VMVVolData implements Serializable {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Fields are package-private. The list starts empty, not null, and setVvols replaces it by
	 * reference.
	 */
	List<VVolData> vvols = new ArrayList<VVolData>();

	String vmName;

     String VMW_vmID;

	/**
	 * @return the vvols
	 */
	public List<VVolData> getVvols() {
		return vvols;
	}

	/**
	 * @param vvols the vvols to set
	 */
	public void setVvols(List<VVolData> vvols) {
		this.vvols = vvols;
	}

	/**
	 * @return the vmName
	 */
	public String getVmName() {
		return vmName;
	}

	/**
	 * @param vmName the vmName to set
	 */
	public void setVmName(String vmName) {
		this.vmName = vmName;
	}

	/**
	 * @return the VMW_vmID
	 */
	public String getVMW_vmID() {
		return VMW_vmID;
	}

	/**
	 * @param VMW_vmID the VMW_vmID to set
	 */
	public void setVMW_vmID(String VMW_vmID) {
		this.VMW_vmID = VMW_vmID;
	}

	@Override
	public String toString() {
		
		// Each list entry is printed with VVolData.toString, so this output can get long.
		return "{VM Name: " + vmName + ", VM ID: " + VMW_vmID + ", VVOLs: " + vvols + "}";
	}

}
