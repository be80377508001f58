/*
 * Holds one virtual machine's committed capacity, uptime, latency, IOPS and throughput readings
 * along with its power state, host, datastore and type strings, as a mutable bean with a getter
 * and setter per field. The no-argument constructor sets every field to an empty string or 0, and
 * the fifteen-argument constructor takes every value positionally. It shares field names such as
 * hostName, hostMoref, powerState, iops, throughput and datastoreName with VirtualMachineInfo.
 * Lists of it sit inside VMPerfMetricsOrderObj and VMPerfMetricsReportInfo.
 */
package com.soltevo.nvpf.api.model.perf.dashboard;

import com.soltevo.nvpf.api.model.ModelObject;

public class VMPerformanceMetricsObj extends ModelObject
{
    /**
     * Declared first, but passed as the last constructor argument.
     */
    private String datastoreName;
    private String vmName;
    /**
     * Capacity, uptime and latency are plain longs; no conversion or checks happen here.
     */
    private long vmCommittedCapacity;
    private long vmUptime;
    private long vmLatency;
    private String morType;
    private String morValue;
    private String morRef;
    private String powerState;
    private String hostName; //ESXI Host Name
    private String hostMoref; //ESXI MOREF

    private String volumeStyle;

    public String getVolumeStyle() {
        return volumeStyle;
    }

    public void setVolumeStyle(String value) {
        volumeStyle = value;
    }

    private String dataSource;

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String value) {
        dataSource = value;
    }

    /**
     * iops and throughput are plain longs with no range check, so the 0 from the default
     * constructor looks the same as a measured zero.
     */
    private long iops;

    public long getIops() {
        return iops;
    }

    public void setIops(long value) {
        iops = value;
    }

    private long throughput;

    public long getThroughput() {
        return throughput;
    }

    public void setThroughput(long value) {
        throughput = value;
    }

    /**
     * Covers all fifteen fields, so getters on a fresh instance return empty strings or 0 rather
     * than null.
     */
    public VMPerformanceMetricsObj()
    {
        this.vmName = "";
        this.vmCommittedCapacity = 0;
        this.vmUptime = 0;
        this.vmLatency = 0;
        this.morType = "";
        this.morValue = "";
        this.morRef = "";
        this.powerState = "";
        this.hostName = "";
        this.hostMoref = "";
        this.volumeStyle = "";
        this.dataSource = "";
        this.iops = 0;
        this.throughput = 0;
        this.datastoreName = "";
    }

    /**
     * Arguments bind by position, and several sit next to same-typed neighbours: the three longs
     * vmCommittedCapacity, vmUptime and vmLatency, the eight strings from morType to dataSource,
     * and the two longs iops and throughput. Swapping, say, uptime 3600 with latency 5 compiles
     * and stores a latency of 3600.
     */
    public VMPerformanceMetricsObj(
            String vmName,
            long vmCommittedCapacity,
            long vmUptime,
            long vmLatency,
            String morType,
            String morValue,
            String morRef,
            String powerState,
            String hostName,
            String hostMoref,
            String volumeStyle,
            String dataSource,
            long iops,
            long throughput,
            String datastoreName
    )
    {
        this.vmName = vmName;
        this.vmCommittedCapacity = vmCommittedCapacity;
        this.vmUptime = vmUptime;
        this.vmLatency = vmLatency;
        this.morType = morType;
        this.morValue = morValue;
        this.morRef = morRef;
        this.powerState = powerState;
        this.hostName = hostName;
        this.hostMoref = hostMoref;
        this.volumeStyle = volumeStyle;
        this.dataSource = dataSource;
        this.iops = iops;
        this.throughput = throughput;
        this.datastoreName = datastoreName;
    }

    public String getVmName()
    {
        return vmName;
    }

    public void setVmName(String vmName)
    {
        this.vmName = vmName;
    }

    public long getVmCommittedCapacity()
    {
        return vmCommittedCapacity;
    }

    public void setVmCommittedCapacity(long vmCommittedCapacity)
    {
        this.vmCommittedCapacity = vmCommittedCapacity;
    }

    public long getVmUptime()
    {
        return vmUptime;
    }

    public void setVmUptime(long vmUptime)
    {
        this.vmUptime = vmUptime;
    }

    public long getVmLatency()
    {
        return vmLatency;
    }

    public void setVmLatency(long vmLatency)
    {
        this.vmLatency = vmLatency;
    }

    public String getMorType()
    {
        return morType;
    }

    public void setMorType(String morType)
    {
        this.morType = morType;
    }

    public String getMorValue()
    {
        return morValue;
    }

    public void setMorValue(String morValue)
    {
        this.morValue = morValue;
    }

    public String getMorRef()
    {
        return morRef;
    }

    public void setMorRef(String morRef)
    {
        this.morRef = morRef;
    }

    public String getPowerState()
    {
        return powerState;
    }

    public void setPowerState(String powerState)
    {
        this.powerState = powerState;
    }

    public String getHostName()
    {
        return hostName;
    }

    public void setHostName(String hostName)
    {
        this.hostName = hostName;
    }

    public String getHostMoref()
    {
        return hostMoref;
    }

    public void setHostMoref(String hostMoref)
    {
        this.hostMoref = hostMoref;
    }

    /**
     * Strings are quoted and numbers bare, so a default instance prints vmName='' and vmUptime=0;
     * the output ends with hostMoref.
     */
    @Override
    public String toString()
    {
        return "VMPerformanceMetricsObj{" +
                "vmName='" + vmName + '\'' +
                ", vmCommittedCapacity=" + vmCommittedCapacity +
                ", vmUptime=" + vmUptime +
                ", vmLatency=" + vmLatency +
                ", morType='" + morType + '\'' +
                ", morValue='" + morValue + '\'' +
                ", morRef='" + morRef + '\'' +
                ", powerState='" + powerState + '\'' +
                ", hostName='" + hostName + '\'' +
                ", hostMoref='" + hostMoref + '\'' +
                '}';
    }

    /**
     * The datastoreName accessors sit after toString; the field starts as an empty string from the
     * default constructor.
     */
    public String getDatastoreName() {
        return datastoreName;
    }

    public void setDatastoreName(String datastoreName) {
        this.datastoreName = datastoreName;
    }
}
