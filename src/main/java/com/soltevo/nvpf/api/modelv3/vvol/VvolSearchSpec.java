package com.soltevo.nvpf.api.modelv3.vvol;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class VvolSearchSpec implements Serializable {
	
	private static final long serialVersionUID = 1L;

	private String containerName;   

    private String clusterIp;

	private String vServerName;

	private String flexvolName;

	/**
	 * boundOnly and unboundOnly are independent flags, and nothing in this class stops both being
	 * true at once. The same holds for optimizedOnly and nonOptimizedOnly.
	 */
	private boolean boundOnly;
	
	private boolean unboundOnly;
	
	private boolean nonOptimizedOnly;
	
	private boolean optimizedOnly;

	/**
	 * Defaults to false when never set.
	 */
	private boolean includeHosed;

	/**
	 * metadataKey and metadataValue are separate fields, and either may be set without the other.
	 */
	private String metadataKey;

	private String metadataValue;

	private String vmName;
	
	/**
	 * Plain String with no enum check in this class.
	 */
	private String type;
	
	/**
	 * @return the clusterIp
	 */
	public String getClusterIp() {
		return clusterIp;
	}

	/**
	 * @return the containerName
	 */
	public String getContainerName() {
		return containerName;
	}

	/**
	 * @return the flexvolName
	 */
	public String getFlexvolName() {
		return flexvolName;
	}

	/**
	 * @return the metadataKey
	 */
	public String getMetadataKey() {
		return metadataKey;
	}

	/**
	 * @return the metadataValue
	 */
	public String getMetadataValue() {
		return metadataValue;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @return the vmName
	 */
	public String getVmName() {
		return vmName;
	}

	/**
	 * @return the vServerName
	 */
	public String getvServerName() {
		return vServerName;
	}

	/**
	 * @return the boundOnly
	 */
	public boolean isBoundOnly() {
		return boundOnly;
	}

	/**
	 * @return the includeHosed
	 */
	public boolean isIncludeHosed() {
		return includeHosed;
	}

	/**
	 * @return the nonOptimizedOnly
	 */
	public boolean isNonOptimizedOnly() {
		return nonOptimizedOnly;
	}

	/**
	 * @return the optimizedOnly
	 */
	public boolean isOptimizedOnly() {
		return optimizedOnly;
	}

	/**
	 * @return the unboundOnly
	 */
	public boolean isUnboundOnly() {
		return unboundOnly;
	}

	/**
	 * @param boundOnly the boundOnly to set
	 */
	public void setBoundOnly(boolean boundOnly) {
		this.boundOnly = boundOnly;
	} 
	 
	/**
	 * @param clusterIp the clusterIp to set
	 */
	public void setClusterIp(String clusterIp) {
		this.clusterIp = clusterIp;
	}

	public void setContainerName(String containerName) {
		this.containerName = containerName;
	}

	/**
	 * @param flexvolName the flexvolName to set
	 */
	public void setFlexvolName(String flexvolName) {
		this.flexvolName = flexvolName;
	}

	/**
	 * @param includeHosed the includeHosed to set
	 */
	public void setIncludeHosed(boolean includeHosed) {
		this.includeHosed = includeHosed;
	}

	/**
	 * @param metadataKey the metadataKey to set
	 */
	public void setMetadataKey(String metadataKey) {
		this.metadataKey = metadataKey;
	}

	/**
	 * @param metadataValue the metadataValue to set
	 */
	public void setMetadataValue(String metadataValue) {
		this.metadataValue = metadataValue;
	} 

	/**
	 * @param nonOptimizedOnly the nonOptimizedOnly to set
	 */
	public void setNonOptimizedOnly(boolean nonOptimizedOnly) {
		this.nonOptimizedOnly = nonOptimizedOnly;
	}

	/**
	 * @param optimizedOnly the optimizedOnly to set
	 */
	public void setOptimizedOnly(boolean optimizedOnly) {
		this.optimizedOnly = optimizedOnly;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @param unboundOnly the unboundOnly to set
	 */
	public void setUnboundOnly(boolean unboundOnly) {
		this.unboundOnly = unboundOnly;
	}

	/**
	 * @param vmName the vmName to set
	 */
	public void setVmName(String vmName) {
		this.vmName = vmName;
	}

	/**
	 * @param vServerName the vServerName to set
	 */
	public void setvServerName(String vServerName) {
		this.vServerName = vServerName;
	}

}
