/*
 * Flat serializable bean describing one virtual machine: identity strings (type, name, moref,
 * uuid), host and datastore placement strings, and long readings such as committedCapacity,
 * uptimeSeconds, latency, iops and throughput. Each field has a plain getter and setter with no
 * checks or derived values, and the class is the element type of the lists in TopVMEntities.
 */
package com.soltevo.nvpf.api.model.perf;

import java.io.Serializable;

public class VirtualMachineInfo implements Serializable {

	/**
	 * A fixed version id keeps previously serialized instances readable after recompiling, as long
	 * as the field layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String type;
	private String name;
	private String moref;
	private long committedCapacity;
	/**
	 * No constructor is declared, so long fields start at 0 and strings at null. A reading of 0
	 * cannot be told apart from one never set, and unlike VMPerformanceMetricsObj no string
	 * defaults to empty.
	 */
	private long uptimeSeconds;
	
	private String powerState;
	private long latency;
	
	private String hostName;
	private String hostMoref;
	private String uuid;
	private String volumeStyle;
	private String dataSource;
	private long iops;
	private long throughput;
	
	private String datastoreName;
	
	public String getVolumeStyle() {
		return volumeStyle;
	}
	public void setVolumeStyle(String volumeStyle) {
		this.volumeStyle = volumeStyle;
	}
	public String getDataSource() {
		return dataSource;
	}
	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}
	public long getIops() {
		return iops;
	}
	public void setIops(long iops) {
		this.iops = iops;
	}
	public long getThroughput() {
		return throughput;
	}
	public void setThroughput(long throughput) {
		this.throughput = throughput;
	}
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	
	public long getLatency() {
		return latency;
	}
	public void setLatency(long latency) {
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
	
	/**
	 * Lists every field, including datastoreName declared below. Unset strings print as null, so
	 * an instance with only name set to vm1 renders as VirtualMachineInfo [type=null, name=vm1,
	 * moref=null, committedCapacity=0, ...].
	 */
	@Override
	public String toString() {
		return "VirtualMachineInfo [type=" + type + ", name=" + name + ", moref=" + moref + ", committedCapacity="
				+ committedCapacity + ", uptimeSeconds=" + uptimeSeconds + ", powerState=" + powerState + ", latency="
				+ latency + ", hostName=" + hostName + ", hostMoref=" + hostMoref + ", uuid=" + uuid + ", volumeStyle="
				+ volumeStyle + ", dataSource=" + dataSource + ", iops=" + iops + ", throughput=" + throughput
				+ ", datastoreName=" + datastoreName + "]";
	}
	
	public String getDatastoreName() {
		return datastoreName;
	}
	public void setDatastoreName(String datastoreName) {
		this.datastoreName = datastoreName;
	}

}
