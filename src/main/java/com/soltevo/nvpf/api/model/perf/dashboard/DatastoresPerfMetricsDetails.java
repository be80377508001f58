/*
 * Root of the datastore dashboard tree: a total count plus one DatastoreTypesPerfMetricsObj per
 * metric, each split by type into asc and desc lists.
 */
package com.soltevo.nvpf.api.model.perf.dashboard;

import com.soltevo.nvpf.api.model.ModelObject;

/**
 * Object wraps Datastores metrics Object (capacity,iops,latency)
 */
public class DatastoresPerfMetricsDetails extends ModelObject
{
    public int datastoresTotalCount = 0;
    /**
     * All three metric groups are built eagerly, so one new instance already holds 3 × 3 = 9
     * DatastorePerfMetricsOrderObj objects, each with two empty lists.
     */
    public DatastoreTypesPerfMetricsObj capacityUsageMetrics = new DatastoreTypesPerfMetricsObj();
    public DatastoreTypesPerfMetricsObj iopsMetrics = new DatastoreTypesPerfMetricsObj();
    public DatastoreTypesPerfMetricsObj latencyMetrics = new DatastoreTypesPerfMetricsObj();

    @Override
    public String toString()
    {
        return "DatastoresPerfMetricsDetails{" +
                "datastoresTotalCount=" + datastoresTotalCount +
                ", capacityUsageMetrics=" + capacityUsageMetrics +
                ", iopsMetrics=" + iopsMetrics +
                ", latencyMetrics=" + latencyMetrics +
                '}';
    }
}
