/*
 * Describes one cluster by its name, UUID and controller IP, together with a list of
 * StorageControllerVServer entries and an array of vserver reason strings. All members are plain
 * accessors, and null properties are dropped from the JSON.
 */
package com.soltevo.nvpf.api.model.datastore.provisioning;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.api.model.storagesystem.StorageControllerVServer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class SCPClusters implements Serializable {

	private static final long serialVersionUID = -9130925609113439805L;
	/**
	 * The list starts as an empty ArrayList, so a new instance returns a non-null list that is
	 * written as an empty JSON array. setVservers(null) replaces it, and after that the getter
	 * returns null and the property is omitted.
	 */
	private List<StorageControllerVServer> vservers = new ArrayList<>();
	private String[] vserverReasons;
	private String controllerIp;
	private String name;
	private String uuid;
	
	public List<StorageControllerVServer> getVservers() {
		return vservers;
	}
	public void setVservers(List<StorageControllerVServer> vservers) {
		this.vservers = vservers;
	}
	public String[] getVserverReasons() {
		return vserverReasons;
	}
	public void setVserverReasons(String[] vserverReasons) {
		this.vserverReasons = vserverReasons;
	}
	public String getControllerIp() {
		return controllerIp;
	}
	public void setControllerIp(String controllerIp) {
		this.controllerIp = controllerIp;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
}
