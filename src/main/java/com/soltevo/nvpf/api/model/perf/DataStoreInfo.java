/*
 * Holds one datastore's identity, capacity and performance figures as a serializable bean, used as
 * an entry in the asc and desc lists of TopDataStoreInfo. Every value is set from outside; no
 * method here derives one field from another.
 */
package com.soltevo.nvpf.api.model.perf;

import java.io.Serializable;

public class DataStoreInfo implements Serializable {
    private String type;
    private String subType;
    private String id;
    private String name;
    private String moref;
    /**
     * The three capacity fields are stored independently: setting totalCapacity does not update
     * freeCapacity or usedCapacity, so they agree only if the caller sets them together.
     */
    private long totalCapacity;
    private long freeCapacity;
    private long usedCapacity;
    /**
     * Likewise the two percentages are stored as given, not computed from the capacities.
     */
    private double usedPercentage;
    private double freePercentage;
    /**
     * iops and latency are plain longs with no unit conversion here; they hold whatever the
     * producer supplies.
     */
    private long iops;
    private long latency;
    private String volumeStyle;

    public String getSubType() {
        return subType;
    }
    public void setSubType(String subType) {
        this.subType = subType;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public String getMoref() {
        return moref;
    }
    public void setMoref(String moref) {
        this.moref = moref;
    }
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public long getUsedCapacity() {
        return usedCapacity;
    }
    public void setUsedCapacity(long usedCapacity) {
        this.usedCapacity = usedCapacity;
    }
    public double getUsedPercentage() {
        return usedPercentage;
    }
    public void setUsedPercentage(double usedPercentage) {
        this.usedPercentage = usedPercentage;
    }
    public double getFreePercentage() {
        return freePercentage;
    }
    public void setFreePercentage(double freePercentage) {
        this.freePercentage = freePercentage;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public long getTotalCapacity() {
        return totalCapacity;
    }
    public void setTotalCapacity(long totalCapacity) {
        this.totalCapacity = totalCapacity;
    }
    public long getFreeCapacity() {
        return freeCapacity;
    }
    public void setFreeCapacity(long freeCapacity) {
        this.freeCapacity = freeCapacity;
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
    /**
     * Builds a one-line summary for logs and for the list text printed by TopDataStoreInfo;
     * volumeStyle is not included.
     */
    @Override
    public String toString() {
        return "{Name: " + name + ", Id: " + id + ", Type: " + type + ", SubType: " + subType + ", MOREF: " + moref + ", Used%: " + usedPercentage + ", Free%: "
                + freePercentage + ", Used Capacity: " + usedCapacity + ", Free Capacity: " + freeCapacity + ", Total Capacity: " + totalCapacity + ", IOPS: " + iops
                + ", Latency: " + latency + "}";
    }
    public String getVolumeStyle() {
        return volumeStyle;
    }
    public void setVolumeStyle(String volumeStyle) {
        this.volumeStyle = volumeStyle;
    }
}
