/*
 * Adds an array of FlexVolSCPV2 entries to VscApiResponse. The array starts null and is stored by
 * reference.
 */
package com.soltevo.nvpf.restapi.modelv2.datastore;

import com.soltevo.nvpf.api.modelv2.datastore.provisioning.FlexVolSCPV2;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class FlexVolSCPResponse extends VscApiResponse {

	private FlexVolSCPV2[] flexVolSCPArr;

	public FlexVolSCPResponse() {
		super();
	}

	public FlexVolSCPV2[] getFlexVolSCPArr() {
		return flexVolSCPArr;
	}

	public void setFlexVolSCPArr(FlexVolSCPV2[] flexVolSCPArr) {
		this.flexVolSCPArr = flexVolSCPArr;
	}
}
