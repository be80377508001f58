package com.soltevo.nvpf.api.model.perf.dashboard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Object wraps all ordered by metric(capacity,iops,latency) list of Datastores related to specific type(VMFS,NFS,ALL)
 */
public class DatastorePerfMetricsOrderObj implements Serializable
{

    /**
     * Public, mutable fields. Callers fill them directly, so the count is never checked against
     * the size of either list.
     */
    public long datastoreTypeTotalCount = 0; //detected datastores of specific type

    /**
     * asc and desc are separate lists. Nothing here keeps one the reverse of the other.
     */
    public List<DatastorePerformanceMetricsObj> asc = new ArrayList<>();
    public List<DatastorePerformanceMetricsObj> desc = new ArrayList<>();

    @Override
    public String toString()
    {
        return "DatastorePerfMetricsOrderObj{" +
                "datastoreTypeTotalCount=" + datastoreTypeTotalCount +
                ", asc=" + asc +
                ", desc=" + desc +
                '}';
    }
}
