package com.soltevo.nvpf.restapi.modelv2.storagesystem;

import com.fasterxml.jackson.annotation.JsonInclude;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 *Model for Update Storage systems
 * 
 */
@XmlRootElement
//This annotation instructs JAXB to bind every non-static, non-transient field
@XmlAccessorType(XmlAccessType.FIELD) 
//Making it to return only non null values.
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UpdateStorageSystemRequest {
	
	/**
	 * Either part may be null; under NON_NULL a missing part is left out when serialized, and
	 * FIELD access binds these fields directly for JAXB.
	 */
	private StorageSystemSettingRequest settings;
	
	/**
	 * Independent of settings; a request may carry only this part.
	 */
	private ProvisioningSetting provisioningSetting;


	public StorageSystemSettingRequest getSettings() {
		return settings;
	}

	public void setSettings(StorageSystemSettingRequest settings) {
		this.settings = settings;
	}

	public ProvisioningSetting getProvisioningSetting() {
		return provisioningSetting;
	}

	public void setProvisioningSetting(ProvisioningSetting provisioningSetting) {
		this.provisioningSetting = provisioningSetting;
	}

	
}
