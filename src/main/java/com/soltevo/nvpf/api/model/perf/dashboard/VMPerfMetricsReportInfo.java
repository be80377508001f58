/*
 * Report envelope that carries a list of VMPerformanceMetricsObj entries with a timestamp and an
 * optional next refresh time, set and read through its accessors.
 */
package com.soltevo.nvpf.api.model.perf.dashboard;

import com.soltevo.nvpf.api.model.ModelObject;

import java.util.List;

/**
 * Wraps VMs performance information (wrap all VMPerformanceMetricsObj)
 */
public class VMPerfMetricsReportInfo extends ModelObject
{
    private long timeStamp;
    /**
     * Boxed so it can stay null; toString then prints nextRefreshTime=null, whereas an unset
     * timeStamp prints 0.
     */
    private Long nextRefreshTime;

    /**
     * Null until setVmPerfMetrics runs, so a fresh report prints vmPerfMetrics=null.
     */
    private List<VMPerformanceMetricsObj> vmPerfMetrics;

    public List<VMPerformanceMetricsObj> getVmPerfMetrics()
    {
        return vmPerfMetrics;
    }

    public void setVmPerfMetrics(List<VMPerformanceMetricsObj> vmPerfMetrics)
    {
        this.vmPerfMetrics = vmPerfMetrics;
    }

    public long getTimeStamp()
    {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp)
    {
        this.timeStamp = timeStamp;
    }

    public Long getNextRefreshTime() {
        return nextRefreshTime;
    }

    public void setNextRefreshTime(Long nextRefreshTime) {
        this.nextRefreshTime = nextRefreshTime;
    }

    @Override
    public String toString()
    {
        return "VMPerfMetricsReportInfo [vmPerfMetrics=" + vmPerfMetrics + ", timeStamp=" + timeStamp + ", nextRefreshTime=" + nextRefreshTime + "]";
    }
}
