/*
 * Gathers one snapshot of storage performance: the snapshot time and next refresh, datastore used
 * and free totals, space-saving totals with a per-aggregate breakdown, read, write and total IOPS,
 * nested top groupings for datastores and VMs, and full VM and datastore report listings. The
 * nested types split the data further: TopDatastoreEntities and TopDatastorePerfMetric each hold
 * all, NFS and VMFS groupings, and TopDataStoreInfo holds a count with asc and desc lists of
 * DataStoreInfo. The class only stores what a producer sets; it computes nothing, and toString
 * walks every nested object.
 */
package com.soltevo.nvpf.api.model.perf;

import com.soltevo.nvpf.api.model.ModelObject;
import com.soltevo.nvpf.api.model.perf.dashboard.DataStorePerformanceMetricsReportInfo;
import com.soltevo.nvpf.api.model.perf.dashboard.VMPerfMetricsReportInfo;

import java.util.ArrayList;
import java.util.List;

public class PerformanceMetric extends ModelObject {

	/**
	 * Changing this value breaks deserialization of instances serialized with the old value.
	 */
	private static final long serialVersionUID = 3725641673976658159L;
	/**
	 * lastUpdated and timeStamp are set separately, one as text and one as a long; nothing here
	 * ties one to the other.
	 */
	private String lastUpdated;
	private long timeStamp;
	/**
	 * Stored as given; this class does not schedule anything or compare it with timeStamp.
	 */
	private long nextRefresh;
	private long datastoreUsed;
	private long datastoreFree;

	/**
	 * physicalUsedSpace, logicalUsedSpace, totalSpaceSaved and percentageSpaceSaved are four
	 * independent values; none is computed from the others, so a producer that changes one must
	 * set the rest to keep them in agreement. The same four figures appear per aggregate in
	 * PerformanceMetricSpaceSavingDetail.
	 */
	private long physicalUsedSpace;
	private long logicalUsedSpace;
	private long totalSpaceSaved;
	private double percentageSpaceSaved;

	/**
	 * iops is its own field, not the sum of readIOPS and writeIOPS; getIops returns whatever was
	 * last set.
	 */
	private long readIOPS;
	private long writeIOPS;
	private long iops;

	/**
	 * Datastore top lists split into all, NFS and VMFS groupings: capacity uses TopDataStoreInfo
	 * lists of DataStoreInfo, while IOPS and latency use TopPerformanceInfo.
	 */
	private TopDatastoreEntities datastoreCapacity;
	private TopDatastorePerfMetric datastoreIOPS;
	private TopDatastorePerfMetric datastoreLatency;

	/**
	 * VM top lists; the FlexGroup fields further down hold the same kind of TopPerformanceInfo but
	 * are kept apart from these.
	 */
	private TopPerformanceInfo vmLatency;
	private TopPerformanceInfo vmIOPS;
	private TopPerformanceInfo vmThroughput;
	private TopPerformanceInfo vmLogicalSize;
	private TopVMEntities vmUptime;
	private TopVMEntities vmCommittedCapacity;

    /**
     * The port is kept as a String, so no numeric range is checked here.
     */
    private String datasourceIp;
    private String datasourcePort;

    /**
     * Starts as an empty list, so the getter returns a list rather than null until a setter call
     * replaces it; the setter stores the reference it is given, which may be null.
     */
    private List<PerformanceMetricSpaceSavingDetail> spaceSavingDetailsPerAggregate = new ArrayList<>();
    private TopPerformanceInfo vmLatencyFlexGroup;
    private TopPerformanceInfo vmThroughputFlexGroup;
    private TopPerformanceInfo vmIOPSFlexGroup;

    /**
     * Report listings that sit beside the top fields; both stay null until set.
     */
    private VMPerfMetricsReportInfo allVMsForReport;
    private DataStorePerformanceMetricsReportInfo allDatastoresForReport;

    
    public DataStorePerformanceMetricsReportInfo getAllDatastoresForReport() {
        return allDatastoresForReport;
    }
    public void setAllDatastoresForReport(DataStorePerformanceMetricsReportInfo allDatastoresForReport) {
        this.allDatastoresForReport = allDatastoresForReport;
    }
	public long getNextRefresh() {
		return nextRefresh;
	}
	public void setNextRefresh(long nextRefresh) {
		this.nextRefresh = nextRefresh;
	}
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
	public long getIops() {
		return iops;
	}
	public void setIops(long iops) {
		this.iops = iops;
	}
	public long getReadIOPS() {
		return readIOPS;
	}
	public void setReadIOPS(long readIOPS) {
		this.readIOPS = readIOPS;
	}
	public long getWriteIOPS() {
		return writeIOPS;
	}
	public void setWriteIOPS(long writeIOPS) {
		this.writeIOPS = writeIOPS;
	}
	public TopDatastoreEntities getDatastoreCapacity() {
		return datastoreCapacity;
	}
	public void setDatastoreCapacity(TopDatastoreEntities datastoreCapacity) {
		this.datastoreCapacity = datastoreCapacity;
	}
	public TopDatastorePerfMetric getDatastoreIOPS() {
		return datastoreIOPS;
	}
	public void setDatastoreIOPS(TopDatastorePerfMetric datastoreIOPS) {
		this.datastoreIOPS = datastoreIOPS;
	}
	public TopDatastorePerfMetric getDatastoreLatency() {
		return datastoreLatency;
	}
	public void setDatastoreLatency(TopDatastorePerfMetric datastoreLatency) {
		this.datastoreLatency = datastoreLatency;
	}
	public TopPerformanceInfo getVmLatency() {
		return vmLatency;
	}
	public void setVmLatency(TopPerformanceInfo vmLatency) {
		this.vmLatency = vmLatency;
	}
	public TopVMEntities getVmUptime() {
		return vmUptime;
	}
	public void setVmUptime(TopVMEntities vmUptime) {
		this.vmUptime = vmUptime;
	}
	public TopVMEntities getVmCommittedCapacity() {
		return vmCommittedCapacity;
	}
	public void setVmCommittedCapacity(TopVMEntities vmCommittedCapacity) {
		this.vmCommittedCapacity = vmCommittedCapacity;
	}
	public TopPerformanceInfo getVmIOPS() {
		return vmIOPS;
	}
	public void setVmIOPS(TopPerformanceInfo vmIOPS) {
		this.vmIOPS = vmIOPS;
	}
	public TopPerformanceInfo getVmThroughput() {
		return vmThroughput;
	}
	public void setVmThroughput(TopPerformanceInfo vmThroughput) {
		this.vmThroughput = vmThroughput;
	}
	public TopPerformanceInfo getVmLogicalSize() {
		return vmLogicalSize;
	}
	public void setVmLogicalSize(TopPerformanceInfo vmLogicalSize) {
		this.vmLogicalSize = vmLogicalSize;
	}

    /**
     * Returns the live list, so callers that add to it change this object's contents.
     */
    public List<PerformanceMetricSpaceSavingDetail> getSpaceSavingDetailsPerAggregate() {
        return spaceSavingDetailsPerAggregate;
    }
    public void setSpaceSavingDetailsPerAggregate(List<PerformanceMetricSpaceSavingDetail> spaceSavingDetailsPerAggregate) {
        this.spaceSavingDetailsPerAggregate = spaceSavingDetailsPerAggregate;
    }
    public TopPerformanceInfo getVmLatencyFlexGroup() {
        return vmLatencyFlexGroup;
    }
    public void setVmLatencyFlexGroup(TopPerformanceInfo vmLatencyFlexGroup) {
        this.vmLatencyFlexGroup = vmLatencyFlexGroup;
    }
    public TopPerformanceInfo getVmThroughputFlexGroup() {
        return vmThroughputFlexGroup;
    }
    public void setVmThroughputFlexGroup(TopPerformanceInfo vmThroughputFlexGroup) {
        this.vmThroughputFlexGroup = vmThroughputFlexGroup;
    }
    public TopPerformanceInfo getVmIOPSFlexGroup() {
        return vmIOPSFlexGroup;
    }
    public void setVmIOPSFlexGroup(TopPerformanceInfo vmIOPSFlexGroup) {
        this.vmIOPSFlexGroup = vmIOPSFlexGroup;
    }
    public VMPerfMetricsReportInfo getAllVMsForReport() {
        return allVMsForReport;
    }
    public void setAllVMsForReport(VMPerfMetricsReportInfo allVMsForReport) {
        this.allVMsForReport = allVMsForReport;
    }

    /**
     * Builds the text by concatenating every field and calling toString on each nested object;
     * unset nested fields print as null, and the per-aggregate list prints each element through
     * PerformanceMetricSpaceSavingDetail.toString. The output grows long once the top lists and
     * reports are filled.
     */
    @Override
    public String toString() {
        return "PerformanceMetric [lastUpdated=" + lastUpdated + ", timeStamp=" + timeStamp + ", nextRefresh=" + nextRefresh + ", datastoreUsed=" + datastoreUsed + ", datastoreFree="
                + datastoreFree + ", physicalUsedSpace=" + physicalUsedSpace + ", logicalUsedSpace=" + logicalUsedSpace + ", totalSpaceSaved=" + totalSpaceSaved + ", percentageSpaceSaved="
                + percentageSpaceSaved + ", readIOPS=" + readIOPS + ", writeIOPS=" + writeIOPS + ", iops=" + iops + ", datastoreCapacity=" + datastoreCapacity + ", datastoreIOPS="
                + datastoreIOPS + ", datastoreLatency=" + datastoreLatency + ", vmLatency=" + vmLatency + ", vmIOPS=" + vmIOPS + ", vmThroughput=" + vmThroughput + ", vmLogicalSize="
                + vmLogicalSize + ", vmUptime=" + vmUptime + ", vmCommittedCapacity=" + vmCommittedCapacity + ", datasourceIp=" + datasourceIp + ", datasourcePort=" + datasourcePort
                + ", spaceSavingDetailsPerAggregate=" + spaceSavingDetailsPerAggregate + ", vmLatencyFlexGroup=" + vmLatencyFlexGroup + ", vmThroughputFlexGroup=" + vmThroughputFlexGroup
                + ", vmIOPSFlexGroup=" + vmIOPSFlexGroup + ", allVMsForReport=" + allVMsForReport + ", allDatastoresForReport=" + allDatastoresForReport + "]";
    }
}
