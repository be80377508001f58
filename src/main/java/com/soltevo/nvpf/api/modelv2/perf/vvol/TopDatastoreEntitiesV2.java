/*
 * Groups three TopDataStoreInfoV2 views, one named all and one each for nfs and vmfs, which
 * PerformanceMetricV2 holds as its datastoreCapacity; all three start null and are filled only
 * through the setters.
 */
package com.soltevo.nvpf.api.modelv2.perf.vvol;

import java.io.Serializable;

public class TopDatastoreEntitiesV2 implements Serializable {
  private static final long serialVersionUID = 3725641673976658159L;
  private TopDataStoreInfoV2 all;
  private TopDataStoreInfoV2 nfs;
  private TopDataStoreInfoV2 vmfs;

  public TopDataStoreInfoV2 getAll() {
		return all;
	}

	public void setAll(TopDataStoreInfoV2 all) {
		this.all = all;
	}

	public TopDataStoreInfoV2 getNfs() {
		return nfs;
	}

	public void setNfs(TopDataStoreInfoV2 nfs) {
		this.nfs = nfs;
	}

	public TopDataStoreInfoV2 getVmfs() {
		return vmfs;
	}

	public void setVmfs(TopDataStoreInfoV2 vmfs) {
		this.vmfs = vmfs;
	}

  @Override
  public String toString() {
    return "{all: " + all + ", nfs: " + nfs + ", vmfs: " + vmfs + "}";
  }
}
