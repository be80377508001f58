/*
 * Root of the VM dashboard tree: a total count plus one VMPerfMetricsOrderObj per metric. Unlike
 * the datastore tree, it has no split by type.
 */
package com.soltevo.nvpf.api.model.perf.dashboard;

import com.soltevo.nvpf.api.model.ModelObject;

/**
 * Object wraps VMs metrics Object (committed capacity,latency,uptime)
 */
public class VMsPerfMetricsDetails extends ModelObject
{
    /**
     * This count is a long, whereas DatastoresPerfMetricsDetails counts datastores in an int; all
     * three metric groups are created eagerly.
     */
    public long vmsTotalCount = 0;
    public VMPerfMetricsOrderObj committedCapacityMetrics = new VMPerfMetricsOrderObj();
    public VMPerfMetricsOrderObj latencyMetrics = new VMPerfMetricsOrderObj();
    public VMPerfMetricsOrderObj uptimeMetrics = new VMPerfMetricsOrderObj();

    @Override
    public String toString()
    {
        return "VMsPerfMetricsDetails{" +
                "vmsTotalCount=" + vmsTotalCount +
                ", committedCapacityMetrics=" + committedCapacityMetrics +
                ", latencyMetrics=" + latencyMetrics +
                ", uptimeMetrics=" + uptimeMetrics +
                '}';
    }
}
