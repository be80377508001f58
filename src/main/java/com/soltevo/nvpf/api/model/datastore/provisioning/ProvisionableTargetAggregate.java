/*
 * Holds one aggregate's name and UUID and its available size, used size, total size and maximum
 * volume size, with every size as a double. Values are stored exactly as set, and nothing relates
 * the sizes to each other. Unlike the annotated classes here, this class carries no NON_NULL
 * setting of its own.
 */
package com.soltevo.nvpf.api.model.datastore.provisioning;

import java.io.Serializable;

public class ProvisionableTargetAggregate implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private double sizeAvailable;
	private double sizeUsed;
	private double sizeTotal;
	private double maxVolumeSize;
	private String uuid;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getSizeAvailable() {
		return sizeAvailable;
	}

	public void setSizeAvailable(double sizeAvailable) {
		this.sizeAvailable = sizeAvailable;
	}

	public double getSizeUsed() {
		return sizeUsed;
	}

	public void setSizeUsed(double sizeUsed) {
		this.sizeUsed = sizeUsed;
	}

	public double getSizeTotal() {
		return sizeTotal;
	}

	public void setSizeTotal(double sizeTotal) {
		this.sizeTotal = sizeTotal;
	}

	public void setMaxVolumeSize(double maxVolumeSize) {
		this.maxVolumeSize = maxVolumeSize;
	}

	public double getMaxVolumeSize() {
		return maxVolumeSize;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

}
