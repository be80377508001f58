/*
 * Wraps a storage system's associated-object counts in the common API response type so they can be
 * returned as XML or JSON. The class is Serializable and only holds data, with no logic of its
 * own.
 */
package com.soltevo.nvpf.restapi.modelv2.storagesystem;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.api.model.perf.dashboard.StorageSystemAssociatedObjectsCount;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * 
 * Holds summary of a given storage system.
 * 
 */
@XmlRootElement
// Making it to return only non null values.
@JsonInclude(JsonInclude.Include.NON_NULL)
public class StorageSystemSummaryResponse extends VscApiResponse implements Serializable{

	/**
	 * Serial version id
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Because of NON_NULL, the JSON output leaves this field out entirely while it is unset.
	 */
	private StorageSystemAssociatedObjectsCount storageAssociatedObjectsCount;

	public StorageSystemAssociatedObjectsCount getStorageAssociatedObjectsCount() {
		return storageAssociatedObjectsCount;
	}

	public void setStorageAssociatedObjectsCount(StorageSystemAssociatedObjectsCount storageAssociatedObjectsCount) {
		this.storageAssociatedObjectsCount = storageAssociatedObjectsCount;
	}
}
