/*
 * Serializable response model that collects one performance snapshot: scalar capacity and IOPS
 * figures, timing values, the datasource address, and nested ranking and list objects for
 * datastores and virtual machines. Every member is a plain getter/setter pair with no derivation,
 * so whoever fills the object decides how the scalars relate, for example whether iops equals
 * readIOPS plus writeIOPS; nothing here checks it. The nested types TopDatastoreEntities,
 * TopDatastorePerfMetric, TopPerformanceInfo, TopVMEntities and MetricOfDatastoreAndVm carry the
 * per-entity detail.
 */
package com.soltevo.nvpf.api.model.perf.vvol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.api.model.ModelObject;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Jackson neither writes nor reads the properties uri, id and vcenterServerUuid, and ignoreUnknown
 * lets input with extra keys deserialize instead of failing.
 */
@JsonIgnoreProperties(value={
		"uri", 
		"id",
		"vcenterServerUuid"
		},
		ignoreUnknown=true)
@JsonInclude(value=JsonInclude.Include.NON_NULL)
@XmlRootElement
public class PerformanceMetric extends ModelObject {

	// Fixed value; changing it makes previously serialized instances fail to deserialize with
	// InvalidClassException.
	private static final long serialVersionUID = -6888389215748777380L;

	// Kept as a String separate from the numeric timeStamp, and no format is imposed on it here.
	private String lastUpdated;
	private long timeStamp;
	private long nextRefreshTime;
	private long datastoreUsed;
    private long datastoreFree;
    private long physicalUsedSpace;
    private long logicalUsedSpace;
    private long totalSpaceSaved;
    // A double, unlike the long totalSpaceSaved; the two are set separately, so a percentage
    // derived from the space fields must be computed by the caller.
    private double percentageSpaceSaved;
    private double readIOPS;
    private double writeIOPS;
    private double iops;
    
	// Datastore capacity ranks DataStoreInfo entries split into all, nfs and vmfs groups, while
	// datastore IOPS and latency rank PerformanceMetricInfo entries with the same split.
	private TopDatastoreEntities datastoreCapacity ;
	private TopDatastorePerfMetric datastoreIOPS;
	private TopDatastorePerfMetric datastoreLatency;
	
	// Virtual machine rankings over PerformanceMetricInfo entries, each holding a count and two
	// lists.
	private TopPerformanceInfo vmLatency;
	private TopPerformanceInfo vmIOPS;
	private TopPerformanceInfo vmThroughput;
	private TopPerformanceInfo vmLogicalSize;
	
	// Virtual machine rankings over VirtualMachineInfo entries rather than PerformanceMetricInfo.
	private TopVMEntities vmUptime;
	private TopVMEntities vmCommittedCapacity;
	// Datasource address kept as two strings; because the port is a String, no numeric range is
	// checked.
	private String datasourceIp;
	private String datasourcePort;
	
	// Flat read and write lists, unlike the totals below, which split their entries into datastore
	// and virtual machine lists.
	private List<PerformanceMetricInfo> readIOPSList;
	private List<PerformanceMetricInfo> writeIOPSList;
	
	// Each splits its metric into datastore and virtual machine lists through
	// MetricOfDatastoreAndVm.
	private MetricOfDatastoreAndVm totalIOPSList;
	private MetricOfDatastoreAndVm latencyList;
	private MetricOfDatastoreAndVm throughPutList;
	private MetricOfDatastoreAndVm logicalSizeList;
	
	// Plain lists of the same entry types as vmUptime, vmCommittedCapacity and datastoreCapacity,
	// without the count-and-two-lists wrapper.
	private List<VirtualMachineInfo> vmUptimeList;
	private List<VirtualMachineInfo> vmCommittedCapacityList;
	private List<DataStoreInfo> datastoreCapacityList;
	
	// Returns the stored list itself, so changes a caller makes to it are visible through this
	// object.
	public List<PerformanceMetricInfo> getReadIOPSList() {
		return readIOPSList;
	}
	
	public void setReadIOPSList(List<PerformanceMetricInfo> readIOPSList) {
		this.readIOPSList = readIOPSList;
	}
	
	public List<PerformanceMetricInfo> getWriteIOPSList() {
		return writeIOPSList;
	}
	
	public void setWriteIOPSList(List<PerformanceMetricInfo> writeIOPSList) {
		this.writeIOPSList = writeIOPSList;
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
	
	public double getIops() {
		return iops;
	}
	
	public void setIops(double iops) {
		this.iops = iops;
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
	
	// Overload taking a long: the value is widened to double on assignment, so setWriteIOPS(5L)
	// stores 5.0 into the same field the double overload further down writes.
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
	
	// Double overload of the long setter above; both end in the same writeIOPS field, and Java
	// picks this one for double arguments such as 2.5.
	public void setWriteIOPS(double writeIOPS) {
		this.writeIOPS = writeIOPS;
	}
	
	public MetricOfDatastoreAndVm getTotalIOPSList() {
		return totalIOPSList;
	}
	
	public void setTotalIOPSList(MetricOfDatastoreAndVm totalIOPSList) {
		this.totalIOPSList = totalIOPSList;
	}
	
	public MetricOfDatastoreAndVm getLatencyList() {
		return latencyList;
	}
	
	public void setLatencyList(MetricOfDatastoreAndVm latencyList) {
		this.latencyList = latencyList;
	}
	
	public MetricOfDatastoreAndVm getThroughPutList() {
		return throughPutList;
	}
	
	public void setThroughPutList(MetricOfDatastoreAndVm throughPutList) {
		this.throughPutList = throughPutList;
	}
	
	public MetricOfDatastoreAndVm getLogicalSizeList() {
		return logicalSizeList;
	}
	
	public void setLogicalSizeList(MetricOfDatastoreAndVm logicalSizeList) {
		this.logicalSizeList = logicalSizeList;
	}
	
	public List<VirtualMachineInfo> getVmUptimeList() {
		return vmUptimeList;
	}
	
	public void setVmUptimeList(List<VirtualMachineInfo> vmUptimeList) {
		this.vmUptimeList = vmUptimeList;
	}
	
	public List<VirtualMachineInfo> getVmCommittedCapacityList() {
		return vmCommittedCapacityList;
	}
	
	public void setVmCommittedCapacityList(
			List<VirtualMachineInfo> vmCommittedCapacityList) {
		this.vmCommittedCapacityList = vmCommittedCapacityList;
	}

	public List<DataStoreInfo> getDatastoreCapacityList() {
		return datastoreCapacityList;
	}

	public void setDatastoreCapacityList(List<DataStoreInfo> datastoreCapacityList) {
		this.datastoreCapacityList = datastoreCapacityList;
	}

}
