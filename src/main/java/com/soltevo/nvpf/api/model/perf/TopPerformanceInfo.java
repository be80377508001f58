/*
 * Serializable holder that pairs a count with two PerformanceMetricInfo lists, asc and desc, set
 * and read through plain accessors. A fresh instance prints as {count: 0, asc: [], desc: []}.
 */
package com.soltevo.nvpf.api.model.perf;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TopPerformanceInfo implements Serializable {

	private int count;
	/**
	 * Both lists start empty rather than null, so callers can add to getAsc() before any setter
	 * runs; the setters store the caller's list reference as given.
	 */
	private List<PerformanceMetricInfo> asc = new ArrayList<PerformanceMetricInfo>();
	private List<PerformanceMetricInfo> desc = new ArrayList<PerformanceMetricInfo>();
	
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public List<PerformanceMetricInfo> getAsc() {
		return asc;
	}
	public void setAsc(List<PerformanceMetricInfo> asc) {
		this.asc = asc;
	}
	public List<PerformanceMetricInfo> getDesc() {
		return desc;
	}
	public void setDesc(List<PerformanceMetricInfo> desc) {
		this.desc = desc;
	}
	
	@Override
	public String toString() {
		return "{count: "+count+", asc: "+asc+", desc: "+desc+"}";
	}
}
