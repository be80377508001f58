/*
 * Same all, nfs and vmfs grouping as TopDatastoreEntities but over TopPerformanceInfo, serving the
 * datastore IOPS and latency rankings in PerformanceMetric.
 */
package com.soltevo.nvpf.api.model.perf.vvol;

import java.io.Serializable;

public class TopDatastorePerfMetric implements Serializable{

	private static final long serialVersionUID = 1L;

    /**
     * Unlike TopDatastoreEntities there is no NON_NULL annotation, so under Jackson's default
     * inclusion unset groups are written as null.
     */
    private TopPerformanceInfo all;    
    private TopPerformanceInfo nfs;
    private TopPerformanceInfo vmfs;

	public TopPerformanceInfo getAll() {
		return all;
	}

	public void setAll(TopPerformanceInfo all) {
		this.all = all;
	}

	public TopPerformanceInfo getNfs() {
		return nfs;
	}

	public void setNfs(TopPerformanceInfo nfs) {
		this.nfs = nfs;
	}

	public TopPerformanceInfo getVmfs() {
		return vmfs;
	}

	public void setVmfs(TopPerformanceInfo vmfs) {
		this.vmfs = vmfs;
	}
	
	@Override
	public String toString() {
		return "{all: " + all + ", nfs: " + nfs + ", vmfs: " + vmfs	+ "}";
	}

}
