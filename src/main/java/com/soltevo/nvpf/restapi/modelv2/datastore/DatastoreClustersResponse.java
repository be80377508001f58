/*
 * Adds a list of DatastoreCluster entries to VscApiResponse; the class-level NON_NULL rule leaves
 * a null list out of JSON output.
 */
package com.soltevo.nvpf.restapi.modelv2.datastore;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.DatastoreCluster;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DatastoreClustersResponse extends VscApiResponse {

	private List<DatastoreCluster> datastoreClusters;

	public List<DatastoreCluster> getDatastoreClusters() {
		return datastoreClusters;
	}

	public void setDatastoreClusters(List<DatastoreCluster> datastoreClusters) {
		this.datastoreClusters = datastoreClusters;
	}
}
