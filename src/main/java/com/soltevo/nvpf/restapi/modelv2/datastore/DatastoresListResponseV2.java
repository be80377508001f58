/*
 * Returns VVol and traditional datastores as two separate lists, and NON_NULL drops either list
 * from JSON when it was never set. toString prints both lists through their elements' own
 * toString.
 */
package com.soltevo.nvpf.restapi.modelv2.datastore;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.api.model.datastore.TraditionalDatastore;
import com.soltevo.nvpf.api.modelv2.datastore.VvolDatastoreV2;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DatastoresListResponseV2 {

	/**
	 * Each list may be null independently of the other; nothing requires both to be present.
	 */
	private List<VvolDatastoreV2> vvolDatastoreList;
	private List<TraditionalDatastore> traditionalDatastoreList;

	public List<VvolDatastoreV2> getVvolDatastoreList() {
		return vvolDatastoreList;
	}

	public void setVvoldatastoreList(List<VvolDatastoreV2> vvolDatastoreList) {
		this.vvolDatastoreList = vvolDatastoreList;
	}

	public List<TraditionalDatastore> getTraditionalDatastoreList() {
		return traditionalDatastoreList;
	}

	public void setTraditionalDatastoreList(List<TraditionalDatastore> traditionalDatastoreList) {
		this.traditionalDatastoreList = traditionalDatastoreList;
	}

	@Override
	public String toString() {
		return "DatastoresListResponseV2 [vvolDatastoreList=" + vvolDatastoreList + ", traditionalDatastoreList="
				+ traditionalDatastoreList + "]";
	}

}
