/*
 * Serializable record of one virtual machine: its name, six long metrics, a mor type and value
 * pair, power state and host moref and name. With no accessor type set, JAXB binds through the
 * getter and setter pairs. Jackson's NON_NULL drops unset String fields from JSON, while the long
 * fields always appear, reading 0 when unset. The Swagger model name virtualMachineInfoV2 keeps it
 * apart from the same-named class in model.report, which VirtualMachineReport uses. Lacking equals
 * and hashCode, two instances with equal fields stay distinct in a set.
 */
package com.soltevo.nvpf.restapi.modelv2.report;

import com.fasterxml.jackson.annotation.JsonInclude;

import io.swagger.annotations.ApiModel;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
@ApiModel("virtualMachineInfoV2")
public class VirtualMachineInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private String vmName;
    /**
     * Units are not set here; each long metric is copied as given.
     */
    private long vmCommittedCapacity;
    private long vmUptime;
    private long vmIops;
    private long vmThroughput;
    private long vmLogicalSpace;
    private long vmLatency;
    /**
     * Type and value are stored separately, and nothing here checks that they match.
     */
    private String morType;
    private String morValue;
    private String powerState;
    /**
     * Set independently of hostName; nothing here keeps the two in step.
     */
    private String hostMoref;
    private String hostName;
    
   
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
	public String getPowerState() {
		return powerState;
	}
	public void setPowerState(String powerState) {
		this.powerState = powerState;
	}
	public String getHostMoref() {
		return hostMoref;
	}
	public void setHostMoref(String hostMoref) {
		this.hostMoref = hostMoref;
	}
	
	public String getHostName() {
		return hostName;
	}
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
    
	
}
