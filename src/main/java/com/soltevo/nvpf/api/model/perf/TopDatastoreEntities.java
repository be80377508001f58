/*
 * Groups three TopDataStoreInfo results, all, NFS and VMFS, and serves as the datastore capacity
 * field of PerformanceMetric.
 */
package com.soltevo.nvpf.api.model.perf;

import java.io.Serializable;

public class TopDatastoreEntities implements Serializable {
	private TopDataStoreInfo all;
	private TopDataStoreInfo nfs;
	private TopDataStoreInfo vmfs;
	public TopDataStoreInfo getAll() {
		return all;
	}
	public void setAll(TopDataStoreInfo all) {
		this.all = all;
	}
	public TopDataStoreInfo getNfs() {
		return nfs;
	}
	public void setNfs(TopDataStoreInfo nfs) {
		this.nfs = nfs;
	}
	public TopDataStoreInfo getVmfs() {
		return vmfs;
	}
	public void setVmfs(TopDataStoreInfo vmfs) {
		this.vmfs = vmfs;
	}
	
	/**
	 * Each grouping prints through TopDataStoreInfo.toString, and an unset one prints as null.
	 */
	@SuppressWarnings("nls")
	@Override public String toString() {
		return "{all: " +all + ", nfs: " + nfs + ", vmfs: "  +vmfs + "}";
	}
	
}
