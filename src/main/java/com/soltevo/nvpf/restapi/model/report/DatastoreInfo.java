/*
 * Flattens one datastore's performance metrics into a report row. The second constructor copies
 * values from a DatastorePerformanceMetricsObj and derives only the total capacity. The no-arg
 * constructor and setters let a serializer or caller fill the row field by field.
 * DatastoreReportResponse collects these rows in its datastores list.
 */
package com.soltevo.nvpf.restapi.model.report;

import com.soltevo.nvpf.api.model.perf.dashboard.DatastorePerformanceMetricsObj;

public class DatastoreInfo {

    private String name;

    private long usedCapacity;

    private long freeCapacity;

    /**
     * Not read from the source object: the constructor computes it as used plus free. It stays
     * consistent with those two only if setters change all three together.
     */
    private long totalCapacity;

    private int usedPercentage;

    private int freePercentage;

    private long iops;

    private long latency;

    private String moRefType;

    private String moRefValue;

    private String type;

    public DatastoreInfo() {
    }

    /**
     * vo must not be null, because every field is read from it without a check. Values are stored
     * as returned, and totalCapacity is the only computed field.
     */
    public DatastoreInfo(DatastorePerformanceMetricsObj vo) {
        this.name = vo.getDsName();
        this.usedCapacity = vo.getDsCapacityUsed();
        this.freeCapacity = vo.getDsCapacityFree();
        // Example: used 300 and free 700 give a total of 1000, in whatever unit the source
        // reports.
        this.totalCapacity = this.usedCapacity + this.freeCapacity;
        // Percentages are copied from the source rather than recomputed from the capacities. They
        // therefore need not match used divided by total exactly.
        this.usedPercentage = vo.getDsCapacityUsagePercent();
        this.freePercentage = vo.getDsCapacityFreePercent();
        this.iops = vo.getDsTotalIOPS();
        this.latency = vo.getDsLatency();
        this.moRefType = vo.getMorType();
        this.moRefValue = vo.getMorValue();
        this.type = vo.getSubType();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getUsedCapacity() {
        return usedCapacity;
    }

    public void setUsedCapacity(long usedCapacity) {
        this.usedCapacity = usedCapacity;
    }

    public long getFreeCapacity() {
        return freeCapacity;
    }

    public void setFreeCapacity(long freeCapacity) {
        this.freeCapacity = freeCapacity;
    }

    public long getTotalCapacity() {
        return totalCapacity;
    }

    public void setTotalCapacity(long totalCapacity) {
        this.totalCapacity = totalCapacity;
    }

    public int getUsedPercentage() {
        return usedPercentage;
    }

    public void setUsedPercentage(int usedPercentage) {
        this.usedPercentage = usedPercentage;
    }

    public int getFreePercentage() {
        return freePercentage;
    }

    public void setFreePercentage(int freePercentage) {
        this.freePercentage = freePercentage;
    }

    public long getIops() {
        return iops;
    }

    public void setIops(long iops) {
        this.iops = iops;
    }

    public long getLatency() {
        return latency;
    }

    public void setLatency(long latency) {
        this.latency = latency;
    }

    public String getMoRefType() {
        return moRefType;
    }

    public void setMoRefType(String moRefType) {
        this.moRefType = moRefType;
    }

    public String getMoRefValue() {
        return moRefValue;
    }

    public void setMoRefValue(String moRefValue) {
        this.moRefValue = moRefValue;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Prints every field for log output. An unset string shows as null and an unset number as 0.
     */
    @Override
    public String toString() {
        return "DatastoreInfo [name=" + name + ", usedCapacity=" + usedCapacity + ", freeCapacity=" + freeCapacity
                + ", totalCapacity=" + totalCapacity + ", usedPercentage=" + usedPercentage + ", freePercentage="
                + freePercentage + ", iops=" + iops + ", latency=" + latency + ", moRefType=" + moRefType
                + ", moRefValue=" + moRefValue + ", type=" + type + "]";
    }
}
