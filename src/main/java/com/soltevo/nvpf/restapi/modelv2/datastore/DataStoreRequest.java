/*
 * Wraps a request that may carry a VVol datastore request, a traditional datastore request, or
 * both. The two fields are independent and either may be null, and NON_NULL drops a null one from
 * JSON output. The class is Serializable with a fixed serialVersionUID of 1L.
 */
package com.soltevo.nvpf.restapi.modelv2.datastore;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DataStoreRequest implements Serializable {
	private static final long serialVersionUID = 1L;

	private VvolDatastoreRequest vvolDatastoreRequest;

	private TraditionalDatastoreRequest traditionalDatastoreRequest;

	public VvolDatastoreRequest getVvolDatastoreRequest() {
		return vvolDatastoreRequest;
	}

	public void setVvolDatastoreRequest(VvolDatastoreRequest vvolDatastoreRequest) {
		this.vvolDatastoreRequest = vvolDatastoreRequest;
	}

	public TraditionalDatastoreRequest getTraditionalDatastoreRequest() {
		return traditionalDatastoreRequest;
	}

	public void setTraditionalDatastoreRequest(TraditionalDatastoreRequest traditionalDatastoreRequest) {
		this.traditionalDatastoreRequest = traditionalDatastoreRequest;
	}

}
