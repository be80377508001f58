/*
 * Same all, nfs and vmfs grouping as TopDatastoreEntitiesV2 but over TopPerformanceInfoV2, and
 * PerformanceMetricV2 uses it twice, for its IOPS and latency fields. The three groups start null,
 * and toString prints null for any group not yet set.
 */
package com.soltevo.nvpf.api.modelv2.perf.vvol;

import java.io.Serializable;

public class TopDatastorePerfMetricV2 implements Serializable {
  private static final long serialVersionUID = 3789182529888327074L;
  private TopPerformanceInfoV2 all;
  private TopPerformanceInfoV2 nfs;
  private TopPerformanceInfoV2 vmfs;

  public TopPerformanceInfoV2 getAll() {
		return all;
	}

	public void setAll(TopPerformanceInfoV2 all) {
		this.all = all;
	}

	public TopPerformanceInfoV2 getNfs() {
		return nfs;
	}

	public void setNfs(TopPerformanceInfoV2 nfs) {
		this.nfs = nfs;
	}

	public TopPerformanceInfoV2 getVmfs() {
		return vmfs;
	}

	public void setVmfs(TopPerformanceInfoV2 vmfs) {
		this.vmfs = vmfs;
	}

  @Override
  public String toString() {
    return "{all: " + all + ", nfs: " + nfs + ", vmfs: " + vmfs + "}";
  }
}
