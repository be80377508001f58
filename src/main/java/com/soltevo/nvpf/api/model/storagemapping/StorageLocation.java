/*
 * Describes where a piece of storage sits, from cluster and vserver through aggregate and FlexVol
 * down to a file path, along with the datastore tied to it, mostly by both name and UUID. Every
 * getter carries @XmlElement so JAXB writes each property as an element, and Jackson drops any
 * String that is null.
 */
package com.soltevo.nvpf.api.model.storagemapping;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
@XmlRootElement
public class StorageLocation implements Serializable {
	private static final long serialVersionUID = -8906470050502188178L;

	/**
	 * Each field is set only through its setter, with no validation, so any of them may be null or
	 * empty, and no pairing between a name and its UUID is enforced.
	 */
	private String clusterIp;
	private String vserverName;
	private String flexVolName;
	private String filePath;
	/**
	 * A primitive, so it defaults to false. Unlike the String fields it is always written to JSON,
	 * because NON_NULL never drops a primitive.
	 */
	private boolean san;
	private String datastore;
	/**
	 * Stored apart from datastore; nothing here checks that the two strings refer to the same
	 * datastore.
	 */
	private String datastoreMoref;
	private String clusterUuid;
	private String vserverUuid;
	private String flexvolUuid;
	/**
	 * The aggregate name and UUID are two separate strings, just like the cluster, vserver and
	 * FlexVol pairs above.
	 */
	private String aggrName;
	private String aggrUuid;

	@XmlElement
	public String getClusterIp() {
		return clusterIp;
	}

	public void setClusterIp(String clusterIp) {
		this.clusterIp = clusterIp;
	}

	@XmlElement
	public String getVserverName() {
		return vserverName;
	}

	public void setVserverName(String vserverName) {
		this.vserverName = vserverName;
	}

	@XmlElement
	public String getFlexVolName() {
		return flexVolName;
	}

	public void setFlexVolName(String flexVolName) {
		this.flexVolName = flexVolName;
	}

	@XmlElement
	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	@XmlElement
	public boolean isSan() {
		return san;
	}

	public void setSan(boolean san) {
		this.san = san;
	}

	@XmlElement
	public String getDatastore() {
		return datastore;
	}

	public void setDatastore(String datastore) {
		this.datastore = datastore;
	}

	@XmlElement
	public String getDatastoreMoref() {
		return datastoreMoref;
	}

	public void setDatastoreMoref(String datastoreMoref) {
		this.datastoreMoref = datastoreMoref;
	}

	@XmlElement
	public String getClusterUuid() {
		return clusterUuid;
	}

	public void setClusterUuid(String clusterUuid) {
		this.clusterUuid = clusterUuid;
	}

	@XmlElement
	public String getVserverUuid() {
		return vserverUuid;
	}

	public void setVserverUuid(String vserverUuid) {
		this.vserverUuid = vserverUuid;
	}

	@XmlElement
	public String getFlexvolUuid() {
		return flexvolUuid;
	}

	public void setFlexvolUuid(String flexvolUuid) {
		this.flexvolUuid = flexvolUuid;
	}

	@XmlElement
	public String getAggrName() {
		return aggrName;
	}

	public void setAggrName(String aggrName) {
		this.aggrName = aggrName;
	}

	@XmlElement
	public String getAggrUuid() {
		return aggrUuid;
	}

	public void setAggrUuid(String aggrUuid) {
		this.aggrUuid = aggrUuid;
	}
}
