/*
 * Pairs two public lists of VMPerformanceMetricsObj, asc and desc; unlike
 * DatastorePerfMetricsOrderObj, it keeps no count of its own.
 */
package com.soltevo.nvpf.api.model.perf.dashboard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Object wraps all ordered by metric(commited-capacity,latency,uptime) list of VMs
 */
public class VMPerfMetricsOrderObj implements Serializable
{

    /**
     * Both lists start empty, so callers can add to them directly.
     */
    public List<VMPerformanceMetricsObj> asc = new ArrayList<>();
    public List<VMPerformanceMetricsObj> desc = new ArrayList<>();

    @Override
    public String toString()
    {
        return "VMPerfMetricsOrderObj{" +
                "asc=" + asc +
                ", desc=" + desc +
                '}';
    }
}
