/*
 * Part of a stand-in for vCenter (the vSphere management server), used because no vCenter can be
 * had here. It keeps vCenter's state in files (see com.vmware.vijava.vim25.mo.StubStore).
 */
package com.vmware.vijava.vim25;

/** The values of an entity's counters, one series per counter. */
public class PerfEntityMetric extends PerfEntityMetricBase {
    private PerfMetricSeries[] value;

    public PerfMetricSeries[] getValue() {
        return value;
    }

    public void setValue(PerfMetricSeries[] value) {
        this.value = value;
    }
}
