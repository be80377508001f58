/*
 * Ties a profile name to the list of ProvisionableTargetAggregate entries kept for it. Both values
 * are stored and returned as given, with no copy or validation.
 */
package com.soltevo.nvpf.api.model.datastore.provisioning;

import java.io.Serializable;
import java.util.List;

public class ProvisionableTargetAggregatesForSCP implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private String scpName;
	private List<ProvisionableTargetAggregate> provisionableTargetAggregates;
	
	public String getScpName() {
		return scpName;
	}
	public void setScpName(String scpName) {
		this.scpName = scpName;
	}
	public List<ProvisionableTargetAggregate> getProvisionableTargetAggregates() {
		return provisionableTargetAggregates;
	}
	public void setProvisionableTargetAggregates(List<ProvisionableTargetAggregate> provisionableTargetAggregates) {
		this.provisionableTargetAggregates = provisionableTargetAggregates;
	}

}
