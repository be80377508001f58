package com.soltevo.nvpf.api.model.perf;

import java.io.Serializable;

/**
 * One entry of a performance ranking: the entity (datastore or VM) by name and moref, and the
 * metric value measured for it. The unit depends on the ranking the entry is in (IOPS, latency in
 * ms, throughput, size).
 */
public class PerformanceMetricInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;
	private String name;
	private String moref;
	/**
	 * A double that starts at 0.0, so an entry whose value was never set reads the same as a
	 * measured 0.
	 */
	private double value;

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
	public double getValue() {
		return value;
	}
	public void setValue(double value) {
		this.value = value;
	}

	@Override
	public String toString() {
		// Fields are printed in the order name, type, moref, value, not in declaration order.
		return "{Name: " + name + ", Type: " + type + ", MOREF: " + moref + ", Value: " + value + "}";
	}
}
