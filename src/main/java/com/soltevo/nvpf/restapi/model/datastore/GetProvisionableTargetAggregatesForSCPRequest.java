/*
 * Request body that names a cluster, a vserver and a list of SCP names, with no defaults or checks
 * on any of them.
 */
package com.soltevo.nvpf.restapi.model.datastore;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * FIELD access makes JAXB bind the private fields directly, so element names follow the field
 * names.
 */
@XmlAccessorType (XmlAccessType.FIELD)
@XmlRootElement
public class GetProvisionableTargetAggregatesForSCPRequest {

	private String cluster;
	private String vserver;
	// Null unless the body supplies it; an empty list is kept as given.
	private List<String> scps;

	public String getCluster() {
		return cluster;
	}

	public void setCluster(String cluster) {
		this.cluster = cluster;
	}

	public String getVserver() {
		return vserver;
	}

	public void setVserver(String vserver) {
		this.vserver = vserver;
	}

	public List<String> getScps() {
		return scps;
	}

	public void setScps(List<String> scps) {
		this.scps = scps;
	}
}
