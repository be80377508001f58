/*
 * Dashboard performance snapshot built from a PerformanceMetric: scalar capacity, space-saving and
 * IOPS figures plus grouped datastore and VM entity objects. The metric constructor copies each
 * value across one to one. Given null, it leaves every number at zero and fills each nested group
 * with freshly built empty objects, so the JSON still contains those groups. The no-argument
 * constructor leaves the nested groups null, and the class-level NON_NULL rule then drops them
 * from JSON until setters fill them. The setters let callers build or adjust the object field by
 * field.
 */
package com.soltevo.nvpf.restapi.model.dashboard;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.api.model.perf.PerformanceMetric;
import com.soltevo.nvpf.api.model.perf.TopDataStoreInfo;
import com.soltevo.nvpf.api.model.perf.TopDatastoreEntities;
import com.soltevo.nvpf.api.model.perf.TopDatastorePerfMetric;
import com.soltevo.nvpf.api.model.perf.TopPerformanceInfo;
import com.soltevo.nvpf.api.model.perf.TopVMEntities;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class PerformanceData {

	private long timeStamp;

	private long nextRefresh;

	/**
	 * Filled from metrics.getDatastoreUsed(), a getter whose name differs from this field.
	 */
	private long datastoreUsedCapacity;

	/**
	 * Filled from metrics.getDatastoreFree().
	 */
	private long datastoreFreeCapacity;

	private long physicalUsedSpace;

	private long logicalUsedSpace;

	private long totalSpaceSaved;

	/**
	 * The only floating-point field; it stays 0.0 when built from null metrics.
	 */
	private double percentageSpaceSaved;

	private long readIOPS;

	private long writeIOPS;

	/**
	 * Filled from metrics.getIops(), not summed from readIOPS and writeIOPS; nothing here keeps
	 * the three consistent.
	 */
	private long totalIOPS;

	private TopDatastoreEntities datastoreCapacity;

	private TopDatastorePerfMetric datastoreIOPS;

	private TopDatastorePerfMetric datastoreLatency;

	private TopPerformanceInfo vmLatency;

	private TopPerformanceInfo vmIOPS;

	private TopPerformanceInfo vmThroughput;

	private TopPerformanceInfo vmLogicalSize;

	private TopVMEntities vmUptime;

	private TopVMEntities vmCommittedCapacity;

	/**
	 * Leaves every nested group null, so NON_NULL omits them from JSON; the primitive numbers
	 * default to 0 and are still written.
	 */
	public PerformanceData()
	{
	}

	/**
	 * Stores whatever the metric getters return, field by field, with no checks or conversions.
	 */
	public PerformanceData(PerformanceMetric metrics)
	{
		// With null metrics the numeric fields keep their default of 0, and only the nested groups
		// are filled in the else branch.
		if (metrics != null)
		{
			timeStamp = metrics.getTimeStamp();
			nextRefresh = metrics.getNextRefresh();
			datastoreUsedCapacity = metrics.getDatastoreUsed();
			datastoreFreeCapacity = metrics.getDatastoreFree();
			physicalUsedSpace = metrics.getPhysicalUsedSpace();
			logicalUsedSpace = metrics.getLogicalUsedSpace();
			totalSpaceSaved = metrics.getTotalSpaceSaved();
			percentageSpaceSaved = metrics.getPercentageSpaceSaved();
			readIOPS = metrics.getReadIOPS();
			writeIOPS = metrics.getWriteIOPS();
			totalIOPS = metrics.getIops();
			datastoreCapacity = metrics.getDatastoreCapacity();
			datastoreIOPS = metrics.getDatastoreIOPS();
			datastoreLatency = metrics.getDatastoreLatency();
			vmLatency = metrics.getVmLatency();
			vmIOPS = metrics.getVmIOPS();
			vmThroughput = metrics.getVmThroughput();
			vmLogicalSize = metrics.getVmLogicalSize();
			vmUptime = metrics.getVmUptime();
			vmCommittedCapacity = metrics.getVmCommittedCapacity();
		}
		else
		{
			// Set empty entities in case metrics is null
			TopDataStoreInfo topDataStoreInfonew = new TopDataStoreInfo();
			// One TopPerformanceInfo instance is shared by vmLatency, vmIOPS, vmThroughput,
			// vmLogicalSize and every slot of the perf metric below, so changing it through one
			// getter changes what all the others return.
			TopPerformanceInfo topPerformanceInfo = new TopPerformanceInfo();
			TopDatastoreEntities topDatastoreEntities = new TopDatastoreEntities();
			TopDatastorePerfMetric topDatastorePerfMetric = new TopDatastorePerfMetric();
			// The same placeholder fills the all, nfs and vmfs slots, and the next three lines do
			// the same for capacity with one TopDataStoreInfo.
			topDatastorePerfMetric.setAll(topPerformanceInfo);
			topDatastorePerfMetric.setNfs(topPerformanceInfo);
			topDatastorePerfMetric.setVmfs(topPerformanceInfo);
			topDatastoreEntities.setAll(topDataStoreInfonew);
			topDatastoreEntities.setNfs(topDataStoreInfonew);
			topDatastoreEntities.setVmfs(topDataStoreInfonew);
			datastoreCapacity = topDatastoreEntities;
			// datastoreIOPS and datastoreLatency point at one shared TopDatastorePerfMetric
			// object, not at two separate ones.
			datastoreIOPS = topDatastorePerfMetric;
			datastoreLatency = topDatastorePerfMetric;
			vmLatency = topPerformanceInfo;
			vmIOPS = topPerformanceInfo;
			vmThroughput = topPerformanceInfo;
			vmLogicalSize = topPerformanceInfo;
			// Unlike the other groups, uptime and committed capacity each get their own
			// TopVMEntities instance, so they share no state.
			vmUptime = new TopVMEntities();
			vmCommittedCapacity = new TopVMEntities();
		}
	}

	public long getTimeStamp()
	{
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp)
	{
		this.timeStamp = timeStamp;
	}

	public long getNextRefresh()
	{
		return nextRefresh;
	}

	public void setNextRefresh(long nextRefresh)
	{
		this.nextRefresh = nextRefresh;
	}

	public long getDatastoreUsedCapacity()
	{
		return datastoreUsedCapacity;
	}

	public void setDatastoreUsedCapacity(long datastoreUsedCapacity)
	{
		this.datastoreUsedCapacity = datastoreUsedCapacity;
	}

	public long getDatastoreFreeCapacity()
	{
		return datastoreFreeCapacity;
	}

	public void setDatastoreFreeCapacity(long datastoreFreeCapacity)
	{
		this.datastoreFreeCapacity = datastoreFreeCapacity;
	}

	public long getPhysicalUsedSpace()
	{
		return physicalUsedSpace;
	}

	public void setPhysicalUsedSpace(long physicalUsedSpace)
	{
		this.physicalUsedSpace = physicalUsedSpace;
	}

	public long getLogicalUsedSpace()
	{
		return logicalUsedSpace;
	}

	public void setLogicalUsedSpace(long logicalUsedSpace)
	{
		this.logicalUsedSpace = logicalUsedSpace;
	}

	public long getTotalSpaceSaved()
	{
		return totalSpaceSaved;
	}

	public void setTotalSpaceSaved(long totalSpaceSaved)
	{
		this.totalSpaceSaved = totalSpaceSaved;
	}

	public double getPercentageSpaceSaved()
	{
		return percentageSpaceSaved;
	}

	public void setPercentageSpaceSaved(double percentageSpaceSaved)
	{
		this.percentageSpaceSaved = percentageSpaceSaved;
	}

	public long getReadIOPS()
	{
		return readIOPS;
	}

	public void setReadIOPS(long readIOPS)
	{
		this.readIOPS = readIOPS;
	}

	public long getWriteIOPS()
	{
		return writeIOPS;
	}

	public void setWriteIOPS(long writeIOPS)
	{
		this.writeIOPS = writeIOPS;
	}

	public long getTotalIOPS()
	{
		return totalIOPS;
	}

	/**
	 * Changing totalIOPS does not touch readIOPS or writeIOPS.
	 */
	public void setTotalIOPS(long totalIOPS)
	{
		this.totalIOPS = totalIOPS;
	}

	public TopDatastoreEntities getDatastoreCapacity()
	{
		return datastoreCapacity;
	}

	public void setDatastoreCapacity(TopDatastoreEntities datastoreCapacity)
	{
		this.datastoreCapacity = datastoreCapacity;
	}

	public TopDatastorePerfMetric getDatastoreIOPS()
	{
		return datastoreIOPS;
	}

	public void setDatastoreIOPS(TopDatastorePerfMetric datastoreIOPS)
	{
		this.datastoreIOPS = datastoreIOPS;
	}

	public TopDatastorePerfMetric getDatastoreLatency()
	{
		return datastoreLatency;
	}

	public void setDatastoreLatency(TopDatastorePerfMetric datastoreLatency)
	{
		this.datastoreLatency = datastoreLatency;
	}

	public TopPerformanceInfo getVmLatency()
	{
		return vmLatency;
	}

	public void setVmLatency(TopPerformanceInfo vmLatency)
	{
		this.vmLatency = vmLatency;
	}

	public TopPerformanceInfo getVmIOPS()
	{
		return vmIOPS;
	}

	public void setVmIOPS(TopPerformanceInfo vmIOPS)
	{
		this.vmIOPS = vmIOPS;
	}

	public TopPerformanceInfo getVmThroughput()
	{
		return vmThroughput;
	}

	public void setVmThroughput(TopPerformanceInfo vmThroughput)
	{
		this.vmThroughput = vmThroughput;
	}

	public TopPerformanceInfo getVmLogicalSize()
	{
		return vmLogicalSize;
	}

	public void setVmLogicalSize(TopPerformanceInfo vmLogicalSize)
	{
		this.vmLogicalSize = vmLogicalSize;
	}

	public TopVMEntities getVmUptime()
	{
		return vmUptime;
	}

	public void setVmUptime(TopVMEntities vmUptime)
	{
		this.vmUptime = vmUptime;
	}

	public TopVMEntities getVmCommittedCapacity()
	{
		return vmCommittedCapacity;
	}

	public void setVmCommittedCapacity(TopVMEntities vmCommittedCapacity)
	{
		this.vmCommittedCapacity = vmCommittedCapacity;
	}

	@Override
	public String toString()
	{
		// Concatenation calls toString on each nested object and prints null for any unset group;
		// a shared placeholder is printed once for each field that refers to it.
		return "PerformanceData [timeStamp=" + timeStamp + ", nextRefresh=" + nextRefresh + ", datastoreUsedCapacity="
				+ datastoreUsedCapacity + ", datastoreFreeCapacity=" + datastoreFreeCapacity + ", physicalUsedSpace="
				+ physicalUsedSpace + ", logicalUsedSpace=" + logicalUsedSpace + ", totalSpaceSaved=" + totalSpaceSaved
				+ ", percentageSpaceSaved=" + percentageSpaceSaved + ", readIOPS=" + readIOPS + ", writeIOPS=" + writeIOPS
				+ ", totalIOPS=" + totalIOPS + ", datastoreCapacity=" + datastoreCapacity + ", datastoreIOPS=" + datastoreIOPS
				+ ", datastoreLatency=" + datastoreLatency + ", vmLatency=" + vmLatency + ", vmIOPS=" + vmIOPS + ", vmThroughput="
				+ vmThroughput + ", vmLogicalSize=" + vmLogicalSize + ", vmUptime=" + vmUptime + ", vmCommittedCapacity="
				+ vmCommittedCapacity + "]";
	}

}
