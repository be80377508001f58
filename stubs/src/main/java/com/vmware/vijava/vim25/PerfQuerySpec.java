/*
 * Part of a stand-in for vCenter (the vSphere management server), used because no vCenter can be
 * had here. It keeps vCenter's state in files (see com.vmware.vijava.vim25.mo.StubStore).
 */
package com.vmware.vijava.vim25;

/** What to query: an entity, the counters wanted (null: every one it has) and how many samples (the latest only here). */
public class PerfQuerySpec {
    private ManagedObjectReference entity;
    private PerfMetricId[] metricId;
    private Integer maxSample;
    private Integer intervalId;

    public ManagedObjectReference getEntity() {
        return entity;
    }

    public void setEntity(ManagedObjectReference entity) {
        this.entity = entity;
    }

    public PerfMetricId[] getMetricId() {
        return metricId;
    }

    public void setMetricId(PerfMetricId[] metricId) {
        this.metricId = metricId;
    }

    public Integer getMaxSample() {
        return maxSample;
    }

    public void setMaxSample(Integer maxSample) {
        this.maxSample = maxSample;
    }

    public Integer getIntervalId() {
        return intervalId;
    }

    public void setIntervalId(Integer intervalId) {
        this.intervalId = intervalId;
    }
}
