/*
 * Serializable record of one virtual machine as it appears in ranking lists: identity strings
 * (name, type, moref, uuid), its host's name and moref, power state, and numeric committed
 * capacity, uptime and latency. Each field is an independent getter/setter pair with no
 * validation, so any combination, nulls included, is stored as given.
 */
package com.soltevo.nvpf.api.model.perf.vvol;

import java.io.Serializable;

public class VirtualMachineInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	private String type;
	private String name;
	private String moref;
	/**
	 * Longs default to 0 and latency to 0.0, so an entry whose values were never set looks the
	 * same as a real zero.
	 */
	private long committedCapacity ;
	private long uptimeSeconds;
	private String powerState;
	private double latency;
	
	private String hostName;
	private String hostMoref;
	private String uuid;

	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public double getLatency() {
		return latency;
	}
	public void setLatency(double latency) {
		this.latency = latency;
	}
	
	public String getPowerState() {
		return powerState;
	}
	public void setPowerState(String powerState) {
		this.powerState = powerState;
	}	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMoref() {
		return moref;
	}
	public void setMoref(String moref) {
		this.moref = moref;
	}
	public long getCommittedCapacity() {
		return committedCapacity;
	}
	public void setCommittedCapacity(long committedCapacity) {
		this.committedCapacity = committedCapacity;
	}
	public long getUptimeSeconds() {
		return uptimeSeconds;
	}
	public void setUptimeSeconds(long uptimeSeconds) {
		this.uptimeSeconds = uptimeSeconds;
	}
	public String getHostName() {
		return hostName;
	}
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
	public String getHostMoref() {
		return hostMoref;
	}
	public void setHostMoref(String hostMoref) {
		this.hostMoref = hostMoref;
	}

	@Override
	public String toString() {
		// Fields print in a fixed order as raw numbers with no units; with name vm1, uptime 3600
		// and nothing else set, the text begins {Name: vm1, Type: null, MOREF: null, Committed
		// Capacity: 0, Uptime: 3600.
		return "{Name: " + name	+ ", Type: " + type + ", MOREF: " + moref + ", Committed Capacity: " + committedCapacity
				+ ", Uptime: " + uptimeSeconds + ", Power State: " + powerState + ", HostName: " + hostName + ", HostMoref: " + hostMoref + ", Latency: " + latency + ", UUID: " + uuid + "}";
	}

}
