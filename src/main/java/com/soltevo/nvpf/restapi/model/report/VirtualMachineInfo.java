/*
 * Turns one virtual machine's performance metrics into a flat report row, including the name and
 * reference of the host it runs on. The second constructor copies each value from a
 * VMPerformanceMetricsObj and computes no fields of its own. The empty constructor and setters
 * support field-by-field filling. VMReportResponse collects these rows.
 */
package com.soltevo.nvpf.restapi.model.report;

import com.soltevo.nvpf.api.model.perf.dashboard.VMPerformanceMetricsObj;

public class VirtualMachineInfo {

    private String name;

    private long committedCapacity;

    private long uptime;

    private String powerState;

    private long latency;

    private String moRefType;

    private String moRefValue;

    /**
     * host holds the host's name and hostMoRef its reference string. Both are copied from the
     * metrics object in the constructor.
     */
    private String host;

    private String hostMoRef;

    public VirtualMachineInfo() {
    }

    /**
     * vo must not be null, as its getters are called without a check. Any null strings it returns
     * are stored as null.
     */
    public VirtualMachineInfo(VMPerformanceMetricsObj vo) {
        this.name = vo.getVmName();
        this.committedCapacity = vo.getVmCommittedCapacity();
        this.uptime = vo.getVmUptime();
        this.powerState = vo.getPowerState();
        this.latency = vo.getVmLatency();
        this.moRefType = vo.getMorType();
        this.moRefValue = vo.getMorValue();
        this.host = vo.getHostName();
        this.hostMoRef = vo.getHostMoref();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCommittedCapacity() {
        return committedCapacity;
    }

    public void setCommittedCapacity(long committedCapacity) {
        this.committedCapacity = committedCapacity;
    }

    public long getUptime() {
        return uptime;
    }

    public void setUptime(long uptime) {
        this.uptime = uptime;
    }

    public String getPowerState() {
        return powerState;
    }

    public void setPowerState(String powerState) {
        this.powerState = powerState;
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

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getHostMoRef() {
        return hostMoRef;
    }

    public void setHostMoRef(String hostMoRef) {
        this.hostMoRef = hostMoRef;
    }

    /**
     * Joins every field for log output, printing null for unset strings and 0 for unset numbers.
     */
    @Override
    public String toString() {
        return "VirtualMachineInfo [name=" + name + ", committedCapacity=" + committedCapacity + ", uptime=" + uptime
                + ", powerState=" + powerState + ", latency=" + latency + ", moRefType=" + moRefType + ", moRefValue="
                + moRefValue + ", host=" + host + ", hostMoRef=" + hostMoRef + "]";
    }
}
