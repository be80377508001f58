/*
 * Serializable holder for a list of SCPClustersV2 entries and an entry count.
 */
package com.soltevo.nvpf.restapi.modelv2.datastore;

import com.soltevo.nvpf.api.modelv2.datastore.provisioning.SCPClustersV2;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ClusterListResponseV2 implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<SCPClustersV2> clusterList;

	/**
	 * Set on its own; nothing here keeps it equal to clusterList.size(), so callers must set both
	 * fields together.
	 */
	private int numOfEntries;

	public List<SCPClustersV2> getClusterList() {
		return clusterList;
	}

	public void setClusterList(List<SCPClustersV2> clusterList) {
		this.clusterList = clusterList;
	}

	public int getNumOfEntries() {
		return numOfEntries;
	}

	public void setNumOfEntries(int numOfEntries) {
		this.numOfEntries = numOfEntries;
	}

}
