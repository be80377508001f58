package com.soltevo.nvpf.restapi.modelv2.storagesystem;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Response model for the retrieving datastore list for given svm
 * 
 */

@XmlRootElement
//Making it to return only non null values.
@JsonInclude(JsonInclude.Include.NON_NULL)
public class StorageSystemDatastoreResponse extends VscApiResponse {
	/**
	 * Left null unless a list is set; the class-level NON_NULL rule then drops the field from the
	 * JSON body.
	 */
	private StorageDatastoreListV2 storageDatastoreList;

	public StorageDatastoreListV2 getStorageDatastoreList() {
		return storageDatastoreList;
	}

	public void setStorageDatastoreList(StorageDatastoreListV2 storageDatastoreList) {
		this.storageDatastoreList = storageDatastoreList;
	}
}
