/*
 * Carries one VM's dashboard figures: capacity, uptime, IOPS, throughput, logical space and
 * latency as longs. It also holds its managed-object reference parts, power state and host. Values
 * are filled either by the full constructor or by the setters. The object is then serialized as
 * JSON or XML, alone or inside the ordered lists of VMPerfMetricsOrderObj.
 */
package com.soltevo.nvpf.api.modelv2.perf.dashboard;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * NON_NULL drops only null fields from JSON. The no-arg constructor sets every String to "", so
 * those fields still appear as empty strings unless a setter or the full constructor stores null.
 */
@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class VMPerformanceMetricsObj implements Serializable {

	private static final long serialVersionUID = 1L;

	// vm name
	private String vmName;
	// vm committed capacity information
	private long vmCommittedCapacity;
	// vm uptime information
	private long vmUptime;
	// vm iops information
	private long vmIops;
	// vm throughput information
	private long vmThroughput;
	// vm logical space information
	private long vmLogicalSpace;
	// vm latency information
	private long vmLatency;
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
	 * Gives every String field "" and every long field 0, so a default instance never has null
	 * strings.
	 */
	public VMPerformanceMetricsObj() {
		this.vmName = "";
		this.vmCommittedCapacity = 0;
		this.vmUptime = 0;
		this.vmLatency = 0;
		this.morType = "";
		this.morValue = "";
		this.morRef = "";
		this.powerState = "";
		this.hostName = "";
		this.hostMoref = "";
		this.vmIops = 0;
		this.vmThroughput = 0;
		this.vmLogicalSpace = 0;
	}

	/**
	 * Parameter order differs from field order: latency comes fourth, and IOPS, throughput and
	 * logical space come last. Positional callers must follow this order, because the compiler
	 * cannot catch swapped longs. Null strings passed here are kept as null and are then left out
	 * of JSON.
	 */
	public VMPerformanceMetricsObj(String vmName, long vmCommittedCapacity, long vmUptime, long vmLatency,
			String morType, String morValue, String morRef, String powerState, String hostName, String hostMoref,
			long vmIops, long vmThroughput, long vmLogicalSpace) {
		this.vmName = vmName;
		this.vmCommittedCapacity = vmCommittedCapacity;
		this.vmUptime = vmUptime;
		this.vmLatency = vmLatency;
		this.morType = morType;
		this.morValue = morValue;
		this.morRef = morRef;
		this.powerState = powerState;
		this.hostName = hostName;
		this.hostMoref = hostMoref;
		this.vmIops = vmIops;
		this.vmThroughput = vmThroughput;
		this.vmLogicalSpace = vmLogicalSpace;
	}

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

	public long getVmLatency() {
		return vmLatency;
	}

	public void setVmLatency(long vmLatency) {
		this.vmLatency = vmLatency;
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

	public long getVmIops() {
		return vmIops;
	}

	public void setVmIops(long vmIops) {
		this.vmIops = vmIops;
	}

	public long getVmThroughput() {
		return vmThroughput;
	}

	public void setVmThroughput(long vmThroughput) {
		this.vmThroughput = vmThroughput;
	}

	public long getVmLogicalSpace() {
		return vmLogicalSpace;
	}

	public void setVmLogicalSpace(long vmLogicalSpace) {
		this.vmLogicalSpace = vmLogicalSpace;
	}

	/**
	 * IOPS, throughput and logical space are wrapped in single quotes like the strings, although
	 * they are numbers. This affects only this text, not serialization.
	 */
	@Override
	public String toString() {
		return "VMPerformanceMetricsObj{" +
				"vmName='" + vmName + '\'' +
				", vmCommittedCapacity=" + vmCommittedCapacity +
				", vmUptime=" + vmUptime +
				", vmLatency=" + vmLatency +
				", morType='" + morType + '\'' +
				", morValue='" + morValue + '\'' +
				", morRef='" + morRef + '\'' +
				", powerState='" + powerState + '\'' +
				", hostName='" + hostName + '\'' +
				", hostMoref='" + hostMoref + '\'' +
				", vmIops='" + vmIops + '\'' +
				", vmThroughput='" + vmThroughput + '\'' +
				", vmLogicalSpace='" + vmLogicalSpace + '\'' +
				'}';
	}
}
