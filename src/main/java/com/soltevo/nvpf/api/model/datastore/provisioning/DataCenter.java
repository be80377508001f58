/*
 * Serializable bean describing a datacenter by its name, moref and moref type, with its host
 * clusters in a list and its hosts in a set. It binds to XML as a root element and leaves out null
 * properties in JSON.
 */
package com.soltevo.nvpf.api.model.datastore.provisioning;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.HostV2;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DataCenter implements Serializable {

	private static final long serialVersionUID = -1L;

	private String datacenterName;

	private String datacenterMoref;

	private String morefType;

	/**
	 * The list keeps the order in which the clusters were supplied and allows duplicates.
	 */
	private List<HostCluster> clusters;

	/**
	 * As a Set, it holds each host at most once, according to HostV2's own equals and hashCode.
	 * Both collections are stored by reference.
	 */
	private Set<HostV2> hosts;

	public String getDatacenterName() {
		return datacenterName;
	}

	public void setDatacenterName(String datacenterName) {
		this.datacenterName = datacenterName;
	}

	public String getDatacenterMoref() {
		return datacenterMoref;
	}

	public void setDatacenterMoref(String datacenterMoref) {
		this.datacenterMoref = datacenterMoref;
	}

	public String getMorefType() {
		return morefType;
	}

	public void setMorefType(String morefType) {
		this.morefType = morefType;
	}

	public List<HostCluster> getClusters() {
		return clusters;
	}

	public void setClusters(List<HostCluster> clusters) {
		this.clusters = clusters;
	}

	public Set<HostV2> getHosts() {
		return hosts;
	}

	public void setHosts(Set<HostV2> hosts) {
		this.hosts = hosts;
	}
}
