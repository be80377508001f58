/*
 * Same all, NFS and VMFS grouping as TopDatastoreEntities, but holding TopPerformanceInfo;
 * PerformanceMetric uses it for its datastore IOPS and latency fields.
 */
package com.soltevo.nvpf.api.model.perf;

import java.io.Serializable;

public class TopDatastorePerfMetric implements Serializable {
    /**
     * All three fields start null and stay so until set; toString then prints null for them.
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
    @SuppressWarnings("nls")
    public String toString() {
        return "{all: " + all + ", nfs: " + nfs + ", vmfs: " + vmfs + "}";
    }

}
