/*
 * Plain data bean for one virtual machine, holding its identity, capacity, uptime, power state,
 * latency and the host it runs on. It has no serialization annotations, so whatever enclosing
 * response or mapper uses it decides the output format.
 */
package com.soltevo.nvpf.restapi.modelv2.storagesystem;

/**
  *Virtual machine info model 
 * 
 */
public class VirtualMachineInfo {
	private String type;
	private String name;
	private String moref;
	/**
	 * The long fields default to 0 until they are set, so a zero cannot be told apart from a value
	 * that was never filled in.
	 */
	private long committedCapacity;
	private long uptimeSeconds;
	private String powerState;
	private long latency;
	private String hostName;
	/**
	 * Stored separately from hostName, so a caller can find the host by this reference without
	 * matching on names.
	 */
	private String hostMoref;

	//getters and setters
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

	public String getPowerState() {
		return powerState;
	}

	public void setPowerState(String powerState) {
		this.powerState = powerState;
	}

	public long getLatency() {
		return latency;
	}

	public void setLatency(long latency) {
		this.latency = latency;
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

}
