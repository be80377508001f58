/*
 * Part of a stand-in for vCenter (the vSphere management server), used because no vCenter can be
 * had here. It keeps vCenter's state in files (see com.vmware.vijava.vim25.mo.StubStore).
 */
package com.vmware.vijava.vim25;

/** The samples of one counter. */
public class PerfMetricSeries {
    private PerfMetricId id;

    public PerfMetricId getId() {
        return id;
    }

    public void setId(PerfMetricId id) {
        this.id = id;
    }
}
