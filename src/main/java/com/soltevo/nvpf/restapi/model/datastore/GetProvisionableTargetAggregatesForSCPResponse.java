/*
 * Response that returns a list of ProvisionableTargetAggregatesForSCP entries on top of the fields
 * inherited from VscApiResponse, answering GetProvisionableTargetAggregatesForSCPRequest.
 */
package com.soltevo.nvpf.restapi.model.datastore;

import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisionableTargetAggregatesForSCP;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB reads and writes the field itself, so renaming the field changes the XML element name even
 * if the accessors stay the same.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class GetProvisionableTargetAggregatesForSCPResponse extends VscApiResponse {
	/**
	 * Null until set; the setter stores the caller's list without copying it.
	 */
	private List<ProvisionableTargetAggregatesForSCP> provisionableTargetAggregatesForSCP;

	public List<ProvisionableTargetAggregatesForSCP> getProvisionableTargetAggregatesForSCP() {
		return provisionableTargetAggregatesForSCP;
	}

	public void setProvisionableTargetAggregatesForSCP(
			List<ProvisionableTargetAggregatesForSCP> provisionableTargetAggregatesForSCP) {
		this.provisionableTargetAggregatesForSCP = provisionableTargetAggregatesForSCP;
	}
}
