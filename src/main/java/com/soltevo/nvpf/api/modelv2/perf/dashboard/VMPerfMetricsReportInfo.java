/*
 * Pairs a list of VM performance records with a single long timestamp, so one snapshot of metrics
 * travels as a unit.
 */
package com.soltevo.nvpf.api.modelv2.perf.dashboard;

import java.io.Serializable;
import java.util.List;

public class VMPerfMetricsReportInfo implements Serializable {
    private static final long serialVersionUID = -3954551622910183175L;

    /**
     * Starts as null until set; no list is created here.
     */
    private List<VMPerformanceMetricsObj> vmPerfMetrics;
    /**
     * Defaults to 0 until setTimeStamp is called; the code does not fix its unit.
     */
    private long timeStamp;

    public List<VMPerformanceMetricsObj> getVmPerfMetrics() {
        return vmPerfMetrics;
    }

    public void setVmPerfMetrics(List<VMPerformanceMetricsObj> vmPerfMetrics) {
        this.vmPerfMetrics = vmPerfMetrics;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public String toString() {
        // The text looks like JSON, but values are not quoted, so it cannot be parsed back as
        // JSON.
        return "{" +
                "vmPerformanceMetricsObj: " + vmPerfMetrics +
                ", timestamp: " + timeStamp
                    + "}";
    }
}
