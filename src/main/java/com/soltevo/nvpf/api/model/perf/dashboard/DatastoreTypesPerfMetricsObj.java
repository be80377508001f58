/*
 * Groups one DatastorePerfMetricsOrderObj per datastore type under the public fields all, nfs and
 * vmfs; DatastoresPerfMetricsDetails holds one of these per metric.
 */
package com.soltevo.nvpf.api.model.perf.dashboard;

import java.io.Serializable;

/**
 * Object wraps list of Datastores perf metrics(capacity,iops,latency) by Datastore Type(VMFS,NFS and ALL)
 */
public class DatastoreTypesPerfMetricsObj implements Serializable
{
    /**
     * Each group is created eagerly, so a fresh instance has no null group, though the public
     * fields can be reassigned.
     */
    public DatastorePerfMetricsOrderObj all = new DatastorePerfMetricsOrderObj();
    public DatastorePerfMetricsOrderObj nfs = new DatastorePerfMetricsOrderObj();
    public DatastorePerfMetricsOrderObj vmfs = new DatastorePerfMetricsOrderObj();

    @Override
    public String toString()
    {
        return "DatastoreTypesPerfMetricsObj{" +
                "all=" + all +
                ", nfs=" + nfs +
                ", vmfs=" + vmfs +
                '}';
    }
}
