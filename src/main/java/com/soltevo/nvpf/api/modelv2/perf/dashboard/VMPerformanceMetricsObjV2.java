/*
 * Holds one VM's dashboard figures like VMPerformanceMetricsObj, but stores IOPS, throughput and
 * latency as doubles so fractional rates survive. It also adds a unit string.
 */
package com.soltevo.nvpf.api.modelv2.perf.dashboard;

import java.io.Serializable;

/**
 * Has no explicit constructor and no Jackson annotations. Strings therefore start as null and
 * numbers as 0, and null fields are written by default serializer settings.
 */
public class VMPerformanceMetricsObjV2 implements Serializable {

	private static final long serialVersionUID = 1L;

	// vm name
	private String vmName;
	// vm committed capacity information
	private long vmCommittedCapacity;
	// vm uptime information
	private long vmUptime;
	// vm iops information
	private double vmIops;
	// vm throughput information
	private double vmThroughput;
	// vm logical space information
	private long vmLogicalSpace;
	// vm latency information
	private double vmLatency;
	// unit information
	private String unit;
	// vm morVm type information
	private String morType;
	// vm morVm value information
	private String morValue;
	// vm morVm reference information
	private String morRef;
	// vm powerState information
	private String powerState;
	// hostName information
	private String hostName;
	// hostMoref information
	private String hostMoref;
	
	/**
	 * Every field has a plain getter and setter with no checks, so null and negative values are
	 * stored as given.
	 */
	public String getVmName() {
		return vmName;
	}
	public void setVmName(String vmName) {
		this.vmName = vmName;
	}
	public long getVmCommittedCapacity() {
		return vmCommittedCapacity;
	}
	public void setVmCommittedCapacity(long vmCommittedCapacity) {
		this.vmCommittedCapacity = vmCommittedCapacity;
	}
	public long getVmUptime() {
		return vmUptime;
	}
	public void setVmUptime(long vmUptime) {
		this.vmUptime = vmUptime;
	}
	/**
	 * IOPS is a double here, whereas VMPerformanceMetricsObj uses a long; converting between them
	 * truncates fractions.
	 */
	public double getVmIops() {
		return vmIops;
	}
	public void setVmIops(double vmIops) {
		this.vmIops = vmIops;
	}
	public double getVmThroughput() {
		return vmThroughput;
	}
	public void setVmThroughput(double vmThroughput) {
		this.vmThroughput = vmThroughput;
	}
	public long getVmLogicalSpace() {
		return vmLogicalSpace;
	}
	public void setVmLogicalSpace(long vmLogicalSpace) {
		this.vmLogicalSpace = vmLogicalSpace;
	}
	public double getVmLatency() {
		return vmLatency;
	}
	public void setVmLatency(double vmLatency) {
		this.vmLatency = vmLatency;
	}
	/**
	 * Unit is a free-form string that nothing here checks against the numeric fields.
	 */
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public String getMorType() {
		return morType;
	}
	public void setMorType(String morType) {
		this.morType = morType;
	}
	public String getMorValue() {
		return morValue;
	}
	public void setMorValue(String morValue) {
		this.morValue = morValue;
	}
	public String getMorRef() {
		return morRef;
	}
	public void setMorRef(String morRef) {
		this.morRef = morRef;
	}
	public String getPowerState() {
		return powerState;
	}
	public void setPowerState(String powerState) {
		this.powerState = powerState;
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
	 * The unit field is not included in this text, so logged output does not show which unit the
	 * values use.
	 */
	@Override
	public String toString() {
		return "VMPerformanceMetricsObjV2 [vmName=" + vmName + ", vmCommittedCapacity=" + vmCommittedCapacity
				+ ", vmUptime=" + vmUptime + ", vmIops=" + vmIops + ", vmThroughput=" + vmThroughput
				+ ", vmLogicalSpace=" + vmLogicalSpace + ", vmLatency=" + vmLatency + ", morType=" + morType
				+ ", morValue=" + morValue + ", morRef=" + morRef + ", powerState=" + powerState + ", hostName="
				+ hostName + ", hostMoref=" + hostMoref + "]";
	}

	
}
