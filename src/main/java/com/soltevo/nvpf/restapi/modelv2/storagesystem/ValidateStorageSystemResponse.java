/*
 * Carries a single yes/no answer on whether a storage system address passed validation, returned
 * through the common API response type.
 */
package com.soltevo.nvpf.restapi.modelv2.storagesystem;

import com.soltevo.nvpf.restapi.model.VscApiResponse;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Model representing response for validating storage system address. 
* 
*/@XmlRootElement
     
	public class ValidateStorageSystemResponse extends VscApiResponse {
	    /**
	     * Starts as false, so a response that is never set reports the address as invalid.
	     */
	    private boolean isStorageSystemAddressValid = false;

	    public boolean isStorageSystemAddressValid() {
		return isStorageSystemAddressValid;
	    }

	    public void setStorageSystemAddressValid(boolean isStorageSystemAddressValid) {
		this.isStorageSystemAddressValid = isStorageSystemAddressValid;
	    }
	}
