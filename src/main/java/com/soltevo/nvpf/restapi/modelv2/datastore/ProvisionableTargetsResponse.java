/*
 * Pairs a ProvisionableTargetsList with a record count for the REST response. The count is set
 * separately and is not taken from the list.
 */
package com.soltevo.nvpf.restapi.modelv2.datastore;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisionableTargetsList;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProvisionableTargetsResponse {

	private ProvisionableTargetsList provisionableTargetsList;

	private int recordCount;

	public ProvisionableTargetsList getProvisionableTargetsList() {
		return provisionableTargetsList;
	}

	public void setProvisionableTargetsList(ProvisionableTargetsList provisionableTargetsList) {
		this.provisionableTargetsList = provisionableTargetsList;
	}

	public int getRecordCount() {
		return recordCount;
	}

	public void setRecordCount(int recordCount) {
		this.recordCount = recordCount;
	}


}
