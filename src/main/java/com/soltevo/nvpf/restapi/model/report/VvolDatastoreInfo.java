/*
 * Builds a datastore report row from two separate sources: capacity and identity from a
 * DataStoreInfoV2, and IOPS and latency from an IopsMetricsData. Either source may be null, and
 * then its fields keep their defaults (null or 0). A row can therefore carry capacity without
 * performance data, or the reverse. VvolDatastoreReportResponse gathers these rows.
 */
package com.soltevo.nvpf.restapi.model.report;

import com.soltevo.nvpf.api.modelv2.perf.IopsMetricsData;
import com.soltevo.nvpf.api.modelv2.perf.vvol.DataStoreInfoV2;

public class VvolDatastoreInfo {

    private String name;

    private long usedCapacity;

    private long totalCapacity;

    private long freeCapacity;

    private int usedPercentage;

    private int freePercentage;

    /**
     * A double here, so fractional latency values from the metrics source are kept.
     */
    private double latency;

    private String moRefType;

    private String moRefValue;

    private double readIOPS;

    private double writeIOPS;

    private double iops;

    public VvolDatastoreInfo() {
    }

    /**
     * Each argument is handled in its own null-guarded block, so passing null for one still fills
     * the fields of the other. With both arguments null, the result equals the no-arg constructor.
     */
    public VvolDatastoreInfo(DataStoreInfoV2 datastoreInfo, IopsMetricsData iopsMetricsData) {
        if (datastoreInfo != null) {
            this.name = datastoreInfo.getName();
            this.usedCapacity = datastoreInfo.getUsedCapacity();
            this.freeCapacity = datastoreInfo.getFreeCapacity();
            // Derived here rather than read: used 400 and free 600 give a total of 1000.
            this.totalCapacity = this.usedCapacity + this.freeCapacity;
            // The casts narrow whatever numeric type the source returns to int. A fractional value
            // such as 37.8 would become 37, so the used and free percentages could then sum to
            // less than 100.
            this.usedPercentage = (int) datastoreInfo.getUsedPercentage();
            this.freePercentage = (int) datastoreInfo.getFreePercentage();

            // There is no separate type field, so the source's type goes into moRefType.
            this.moRefType = datastoreInfo.getType();
            this.moRefValue = datastoreInfo.getMoref();
        }
        // readIOPS, writeIOPS and iops are copied separately from the source. Nothing here checks
        // that the total equals read plus write.
        if (iopsMetricsData != null) {
            this.readIOPS = iopsMetricsData.getReadIops();
            this.writeIOPS = iopsMetricsData.getWriteIops();
            this.iops = iopsMetricsData.getTotalIops();
            this.latency = iopsMetricsData.getLatency();
        }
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

    public double getReadIOPS() {
        return readIOPS;
    }

    public void setReadIOPS(double readIOPS) {
        this.readIOPS = readIOPS;
    }

    public double getWriteIOPS() {
        return writeIOPS;
    }

    public void setWriteIOPS(double writeIOPS) {
        this.writeIOPS = writeIOPS;
    }

    public double getIops() {
        return iops;
    }

    public void setIops(double iops) {
        this.iops = iops;
    }

    public double getLatency() {
        return latency;
    }

    public void setLatency(double latency) {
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

    @Override
    public String toString() {
        // Prints only the total iops, leaving out readIOPS and writeIOPS.
        return "DatastoreInfo [name=" + name + ", usedCapacity=" + usedCapacity + ", freeCapacity=" + freeCapacity
                + ", totalCapacity=" + totalCapacity + ", usedPercentage=" + usedPercentage + ", freePercentage="
                + freePercentage + ", iops=" + iops + ", latency=" + latency + ", moRefType=" + moRefType
                + ", moRefValue=" + moRefValue + "]";
    }
}
