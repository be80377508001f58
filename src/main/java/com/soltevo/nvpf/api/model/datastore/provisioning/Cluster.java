/*
 * Serializable bean naming a cluster by its name and moref and listing its hosts. It binds to XML
 * as a root element and leaves out null properties in JSON.
 */
package com.soltevo.nvpf.api.model.datastore.provisioning;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Cluster implements Serializable {

	private static final long serialVersionUID = -1L;

	private String clusterName;

	private String clusterMoref;

	/**
	 * The host list is stored and returned by reference. A null list is left out of the JSON,
	 * while an empty list is written.
	 */
	private List<Host> hostList;

	public String getClusterName() {
		return clusterName;
	}

	public void setClusterName(String clusterName) {
		this.clusterName = clusterName;
	}

	public String getClusterMoref() {
		return clusterMoref;
	}

	public void setClusterMoref(String clusterMoref) {
		this.clusterMoref = clusterMoref;
	}

	public List<Host> getHostList() {
		return hostList;
	}

	public void setHostList(List<Host> hostList) {
		this.hostList = hostList;
	}
}
