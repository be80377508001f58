/*
 * Report envelope that carries a list of DatastorePerformanceMetricsObj entries with a timestamp
 * and an optional next refresh time; the private fields are filled and read only through the
 * accessors.
 */
package com.soltevo.nvpf.api.model.perf.dashboard;

import com.soltevo.nvpf.api.model.ModelObject;

import java.util.List;

/**
 * Wraps Datastore performance information (wrap all DatastorePerformanceMetricsObj)
 */
public class DataStorePerformanceMetricsReportInfo extends ModelObject
{
    /**
     * Stays null until setDsPerfMetrics runs, so readers of a fresh report must handle null.
     */
    private List<DatastorePerformanceMetricsObj> dsPerfMetrics;
    private long timeStamp;
    /**
     * Boxed so it can stay null when no refresh time is set, whereas the primitive timeStamp reads
     * 0 when unset.
     */
    private Long nextRefreshTime;

    public List<DatastorePerformanceMetricsObj> getDsPerfMetrics()
    {
        return dsPerfMetrics;
    }

    public void setDsPerfMetrics(List<DatastorePerformanceMetricsObj> dsPerfMetrics)
    {
        this.dsPerfMetrics = dsPerfMetrics;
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
        return "{DatastorePerformanceMetricsObj: " + dsPerfMetrics + ", timestamp: " + timeStamp + "}";
    }
}
