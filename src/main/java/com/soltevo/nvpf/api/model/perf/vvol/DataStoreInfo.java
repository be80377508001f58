/*
 * Serializable bean with only accessors and a toString; nothing checks or computes any value, so
 * the caller must keep the capacity and percentage fields consistent.
 */
package com.soltevo.nvpf.api.model.perf.vvol;

import java.io.Serializable;

/**
 * Capacity row of one VVol datastore, used by the capacity rankings. Capacities are in bytes as
 * given by the caller; the percentages are stored as set and are not derived from the byte
 * counts.
 */
public class DataStoreInfo implements Serializable {

	/**
	 * Changing this makes rows serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Free text, not validated.
	 */
	private String type;
	private String name;
	private String moref;
	/**
	 * Total, used and free are independent: total 100, used 60, free 30 is stored unchanged, with
	 * no check that used plus free equals total.
	 */
	private long totalCapacity;
	private long usedCapacity;
	private long freeCapacity;
	/**
	 * The scale, 0 to 1 or 0 to 100, is whatever the caller sets; toString labels it Used%.
	 */
	private double usedPercentage;
	private double freePercentage;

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
	public long getTotalCapacity() {
		return totalCapacity;
	}
	public void setTotalCapacity(long totalCapacity) {
		this.totalCapacity = totalCapacity;
	}
	public long getUsedCapacity() {
		return usedCapacity;
	}
	public void setUsedCapacity(long usedCapacity) {
		this.usedCapacity = usedCapacity;
	}
	public long getFreeCapacity() {
		return freeCapacity;
	}
	public void setFreeCapacity(long freeCapacity) {
		this.freeCapacity = freeCapacity;
	}
	public double getUsedPercentage() {
		return usedPercentage;
	}
	public void setUsedPercentage(double usedPercentage) {
		this.usedPercentage = usedPercentage;
	}
	public double getFreePercentage() {
		return freePercentage;
	}
	public void setFreePercentage(double freePercentage) {
		this.freePercentage = freePercentage;
	}

	@Override
	public String toString() {
		// Prints capacities as raw byte counts with no unit formatting.
		return "{Name: " + name + ", Type: " + type + ", MOREF: " + moref + ", Used%: " + usedPercentage + ", Free%: " + freePercentage
				+ ", Used Capacity: " + usedCapacity + ", Free Capacity: " + freeCapacity + ", Total Capacity: " + totalCapacity + "}";
	}
}
