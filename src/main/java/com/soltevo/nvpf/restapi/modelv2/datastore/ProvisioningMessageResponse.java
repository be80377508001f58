/*
 * Holds a list of ProvisioningMessage entries for the REST response.
 */
package com.soltevo.nvpf.restapi.modelv2.datastore;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningMessage;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProvisioningMessageResponse {

	/**
	 * Starts as an empty list, so the getter is not null before the setter runs. NON_NULL keeps an
	 * empty list, so the JSON shows an empty array, and only a null passed to the setter removes
	 * the key.
	 */
	private List<ProvisioningMessage> provisioningMessage = new ArrayList<ProvisioningMessage>();

	public List<ProvisioningMessage> getProvisioningMessage() {
		return provisioningMessage;
	}

	public void setProvisioningMessage(List<ProvisioningMessage> provisioningMessage) {
		this.provisioningMessage = provisioningMessage;
	}

	
}
