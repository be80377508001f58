/*
 * Describes one candidate volume by name, free space and total size; the total is stored raw and
 * converted only when it is read.
 */
package com.soltevo.nvpf.restapi.modelv2.datastore;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ProvisioningTargetVolume {
	private String name;
	private double freeSpaceInMB;
	private double sizeTotal;

	@XmlElement
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@XmlElement
	public double getFreeSpaceInMB() {
		return freeSpaceInMB;
	}

	public void setFreeSpaceInMB(double freeSpaceInMB) {
		this.freeSpaceInMB = freeSpaceInMB;
	}

	@XmlElement(name = "sizeTotalInMB")
	@JsonProperty("sizeTotalInMB")
	public double getSizeTotal() {
		long nTotalSize = 0L;
		try {
			int kilobyte = 1024;
			// The stored total is divided by 1024 twice and truncated toward zero, so
			// 5,368,709,120 becomes 5120 and 1,500,000 becomes 1; the setter keeps the raw value.
			nTotalSize = (long) (sizeTotal / kilobyte / kilobyte);
		} catch (Exception e) {
			nTotalSize = 0;
		}

		return nTotalSize;
	}

	public void setSizeTotal(double sizeTotal) {
		this.sizeTotal = sizeTotal;
	}
}
