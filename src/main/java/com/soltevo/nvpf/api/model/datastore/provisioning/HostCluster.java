/*
 * Describes one cluster by its name, moref and moref type, and lists its hosts. It is a
 * serializable value holder with plain accessors and no logic.
 */
package com.soltevo.nvpf.api.model.datastore.provisioning;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.HostV2;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class HostCluster implements Serializable {

    private static final long serialVersionUID = -4696183022441810603L;
    private String clusterName;
    private String clusterMoref;
    private String morefType;
    /**
     * Holds HostV2 objects from the modelv2 package, not the Host class in this package. A null
     * list is omitted from the JSON, while an empty list is written.
     */
    private List<HostV2> hosts;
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
	public String getMorefType() {
		return morefType;
	}
	public void setMorefType(String morefType) {
		this.morefType = morefType;
	}
	public List<HostV2> getHosts() {
		return hosts;
	}
	public void setHosts(List<HostV2> hosts) {
		this.hosts = hosts;
	}
}
