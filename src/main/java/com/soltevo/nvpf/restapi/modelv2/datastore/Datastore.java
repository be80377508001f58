/*
 * Describes one datastore: its name, host and datastore morefs, protocol and controller id, plus
 * an optional Volume and Lun. The class-level NON_NULL rule leaves null fields out of JSON, so a
 * datastore without a Lun, for example, serializes without that key. No method checks that the
 * fields agree with each other.
 */
package com.soltevo.nvpf.restapi.modelv2.datastore;

import com.fasterxml.jackson.annotation.JsonInclude;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Datastore {
	private String datastoreName;
	private String hostMoref;
	private String datastoreMoref;
	private Volume volume;
	private Lun lun;
	private String protocol;
	private String controllerId;

	public String getDatastoreName() {
		return datastoreName;
	}

	public void setDatastoreName(String datastoreName) {
		this.datastoreName = datastoreName;
	}

	public String getHostMoref() {
		return hostMoref;
	}

	public void setHostMoref(String hostMoref) {
		this.hostMoref = hostMoref;
	}

	public String getDatastoreMoref() {
		return datastoreMoref;
	}

	public void setDatastoreMoref(String datastoreMoref) {
		this.datastoreMoref = datastoreMoref;
	}

	public Volume getVolume() {
		return volume;
	}

	public void setVolume(Volume volume) {
		this.volume = volume;
	}

	public Lun getLun() {
		return lun;
	}

	public void setLun(Lun lun) {
		this.lun = lun;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getControllerId() {
		return controllerId;
	}

	public void setControllerId(String controllerId) {
		this.controllerId = controllerId;
	}

}
