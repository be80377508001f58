/*
 * Serializable wrapper holding an int count with asc and desc lists of PerformanceMetricInfo; this
 * shape serves the VM latency, IOPS, throughput and logical size rankings and the per-type
 * datastore groups.
 */
package com.soltevo.nvpf.api.model.perf.vvol;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TopPerformanceInfo implements Serializable{

	private static final long serialVersionUID = 1L;

    private int count;
    
    /**
     * Initialized to empty ArrayLists, so a fresh instance prints as {count: 0, asc: [], desc:
     * []}.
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
	public String toString()
	{
		return "{count: " + count + ", asc: " + asc + ", desc: " + desc	+ "}";
	}
}
