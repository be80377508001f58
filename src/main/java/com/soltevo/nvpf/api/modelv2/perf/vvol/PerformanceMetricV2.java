/*
 * Flat container for one set of datastore space and performance figures, extending ModelObject.
 * Scalar totals sit beside three nested groupings, one TopDatastoreEntitiesV2 for capacity and two
 * TopDatastorePerfMetricV2 for IOPS and latency, each split into all, nfs and vmfs, plus four
 * series of PerformanceMetricInfoV2. Every field is set and read through plain accessors with no
 * checks or derivation. toString renders a fixed subset of the fields in a fixed order.
 */
package com.soltevo.nvpf.api.modelv2.perf.vvol;

import com.soltevo.nvpf.api.model.ModelObject;

import java.util.List;

public class PerformanceMetricV2 extends ModelObject{

    /**
     * Fixed serial version, so serialized forms stay readable while the field set is compatible;
     * changing it makes earlier serialized instances fail to load.
     */
    private static final long serialVersionUID = -6888389215748777380L;

    /**
     * Kept as a free-form string beside the numeric timeStamp; nothing here parses it or checks
     * that the two agree.
     */
    private String lastUpdated;
    private long timeStamp;
    private long nextRefreshTime;
    private long datastoreUsed;
    private long datastoreFree;
    private long physicalUsedSpace;
    private long logicalUsedSpace;
    /**
     * Stored as supplied, not computed from physicalUsedSpace and logicalUsedSpace; the same holds
     * for percentageSpaceSaved, so a caller that changes one of these must update the others
     * itself.
     */
    private long totalSpaceSaved;
    private double percentageSpaceSaved;
    /**
     * Each of the three nested holders is null until set; toString then prints the word null in
     * its place.
     */
    private TopDatastoreEntitiesV2 datastoreCapacity;
    private TopDatastorePerfMetricV2 datastoreIOPS;
    private TopDatastorePerfMetricV2 datastoreLatency;

    /**
     * Address and port are kept as strings; neither is validated, and neither is printed by
     * toString.
     */
    private String datasourceIp;
    private String datasourcePort;

    /**
     * Four series of PerformanceMetricInfoV2, each null until its setter is called; getters return
     * the stored list itself, so edits made through them change this object.
     */
    private List<PerformanceMetricInfoV2> readIOPSList;
    private List<PerformanceMetricInfoV2> writeIOPSList;
    private List<PerformanceMetricInfoV2> totalIOPSList;
    private List<PerformanceMetricInfoV2> latencyList;

    public String getDatasourceIp() {
        return datasourceIp;
    }

    public void setDatasourceIp(String datasourceIp) {
        this.datasourceIp = datasourceIp;
    }

    public String getDatasourcePort() {
        return datasourcePort;
    }

    public void setDatasourcePort(String datasourcePort) {
        this.datasourcePort = datasourcePort;
    }

    public double getPercentageSpaceSaved() {
        return percentageSpaceSaved;
    }

    public void setPercentageSpaceSaved(double percentageSpaceSaved) {
        this.percentageSpaceSaved = percentageSpaceSaved;
    }

    public long getTotalSpaceSaved() {
        return totalSpaceSaved;
    }

    public void setTotalSpaceSaved(long totalSpaceSaved) {
        this.totalSpaceSaved = totalSpaceSaved;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public long getNextRefreshTime() {
        return nextRefreshTime;
    }

    public void setNextRefreshTime(long nextRefreshTime) {
        this.nextRefreshTime = nextRefreshTime;
    }

    public long getDatastoreUsed() {
        return datastoreUsed;
    }

    public void setDatastoreUsed(long datastoreUsed) {
        this.datastoreUsed = datastoreUsed;
    }

    public long getDatastoreFree() {
        return datastoreFree;
    }

    public void setDatastoreFree(long datastoreFree) {
        this.datastoreFree = datastoreFree;
    }

    public long getPhysicalUsedSpace() {
        return physicalUsedSpace;
    }

    public void setPhysicalUsedSpace(long physicalUsedSpace) {
        this.physicalUsedSpace = physicalUsedSpace;
    }

    public long getLogicalUsedSpace() {
        return logicalUsedSpace;
    }

    public void setLogicalUsedSpace(long logicalUsedSpace) {
        this.logicalUsedSpace = logicalUsedSpace;
    }

    public TopDatastoreEntitiesV2 getDatastoreCapacity() {
        return datastoreCapacity;
    }

    public void setDatastoreCapacity(TopDatastoreEntitiesV2 datastoreCapacity) {
        this.datastoreCapacity = datastoreCapacity;
    }

    public TopDatastorePerfMetricV2 getDatastoreIOPS() {
        return datastoreIOPS;
    }

    public void setDatastoreIOPS(TopDatastorePerfMetricV2 datastoreIOPS) {
        this.datastoreIOPS = datastoreIOPS;
    }

    public TopDatastorePerfMetricV2 getDatastoreLatency() {
        return datastoreLatency;
    }

    public void setDatastoreLatency(TopDatastorePerfMetricV2 datastoreLatency) {
        this.datastoreLatency = datastoreLatency;
    }

    public List<PerformanceMetricInfoV2> getReadIOPSList() {
        return readIOPSList;
    }

    public void setReadIOPSList(List<PerformanceMetricInfoV2> readIOPSList) {
        this.readIOPSList = readIOPSList;
    }

    public List<PerformanceMetricInfoV2> getWriteIOPSList() {
        return writeIOPSList;
    }

    public void setWriteIOPSList(List<PerformanceMetricInfoV2> writeIOPSList) {
        this.writeIOPSList = writeIOPSList;
    }

    public List<PerformanceMetricInfoV2> getTotalIOPSList() {
        return totalIOPSList;
    }

    public void setTotalIOPSList(List<PerformanceMetricInfoV2> totalIOPSList) {
        this.totalIOPSList = totalIOPSList;
    }

    public List<PerformanceMetricInfoV2> getLatencyList() {
        return latencyList;
    }

    public void setLatencyList(List<PerformanceMetricInfoV2> latencyList) {
        this.latencyList = latencyList;
    }

    @Override
    public String toString() {
        // Nested holders print through their own toString, so a capacity view whose only group is
        // a new TopDataStoreInfoV2 shows as {all: {count: 0, asc: [], desc: []}, nfs: null, vmfs:
        // null}.
        StringBuilder sb = new StringBuilder();

        // nextRefreshTime, the datasource address and port, and the four metric lists are not
        // printed.
        sb.append("{Last Updated: ")
            .append(lastUpdated)
            .append(", DataStored Used: ")
            .append(datastoreUsed)
            .append(", DataStore Free: ")
            .append(datastoreFree)
            .append(", Physical Used: ")
            .append(physicalUsedSpace)
            .append(", Logical Used: ")
            .append(logicalUsedSpace)
            .append(", Total Space Saved: ")
            .append(totalSpaceSaved)
            .append(", Percentage Space Saved: ")
            .append(percentageSpaceSaved)
            .append(", TimeStamp: ")
            .append(timeStamp)
            .append(", Top Datastores by Capacity: ")
            .append(datastoreCapacity)
            .append(", Top Datastore IOPS: ")
            .append(datastoreIOPS)
            .append(", Top Datastore Latency: ")
            .append(datastoreLatency)
            .append(", Top VM by Capacity:")
            .append("}");


            return sb.toString();
    }
}
