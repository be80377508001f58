/*
 * Holds three TopDataStoreInfo groups named all, nfs and vmfs, and serves as the datastore
 * capacity ranking in PerformanceMetric.
 */
package com.soltevo.nvpf.api.model.perf.vvol;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * Null groups are omitted from Jackson output, so a missing nfs group produces no nfs key, while
 * toString still prints it as null.
 */
@JsonInclude(value=JsonInclude.Include.NON_NULL)
public class TopDatastoreEntities implements Serializable{

	private static final long serialVersionUID = 1L;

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
	
	@Override
	public String toString() {
		return "{all: " + all + ", nfs: " + nfs + ", vmfs: " + vmfs	+ "}";
	}
}
