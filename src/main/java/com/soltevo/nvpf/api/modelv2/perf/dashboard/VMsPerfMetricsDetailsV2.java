/*
 * Groups the V2 dashboard into six metric categories of VMPerfMetricsOrderObjV2 lists, plus a
 * total VM count and a next refresh time. Callers fill each category separately. Unlike
 * VMsPerfMetricsDetails it has no Jackson NON_NULL setting, so unset categories are serialized as
 * null under default settings.
 */
package com.soltevo.nvpf.api.modelv2.perf.dashboard;

import java.io.Serializable;

public class VMsPerfMetricsDetailsV2 implements Serializable {
    private static final long serialVersionUID = 1L;
    
    /**
     * Private, unlike the other fields, so it is reached only through its accessors. It stays 0
     * until setNextRefreshTime is called, and its unit is not fixed here.
     */
    private long nextRefreshTime;
    
    /**
     * Public primitive that defaults to 0; nothing here derives it from the category lists.
     */
    public long vmsTotalCount;
    /**
     * Each category starts null and must be assigned before its list can be used.
     */
    public VMPerfMetricsOrderObjV2 committedCapacityMetrics;
    public VMPerfMetricsOrderObjV2 latencyMetrics;
    public VMPerfMetricsOrderObjV2 uptimeMetrics;
	public VMPerfMetricsOrderObjV2 iopsMetrics;
	public VMPerfMetricsOrderObjV2 throughputMetrics;
	public VMPerfMetricsOrderObjV2 logicalSpaceMetrics;
	
	public long getNextRefreshTime() {
		return nextRefreshTime;
	}

	public void setNextRefreshTime(long nextRefreshTime) {
		this.nextRefreshTime = nextRefreshTime;
	}

	public long getVmsTotalCount() {
		return vmsTotalCount;
	}

	public void setVmsTotalCount(long vmsTotalCount) {
		this.vmsTotalCount = vmsTotalCount;
	}

	public VMPerfMetricsOrderObjV2 getCommittedCapacityMetrics() {
		return committedCapacityMetrics;
	}

	public void setCommittedCapacityMetrics(VMPerfMetricsOrderObjV2 committedCapacityMetrics) {
		this.committedCapacityMetrics = committedCapacityMetrics;
	}

	public VMPerfMetricsOrderObjV2 getLatencyMetrics() {
		return latencyMetrics;
	}

	public void setLatencyMetrics(VMPerfMetricsOrderObjV2 latencyMetrics) {
		this.latencyMetrics = latencyMetrics;
	}

	public VMPerfMetricsOrderObjV2 getUptimeMetrics() {
		return uptimeMetrics;
	}

	public void setUptimeMetrics(VMPerfMetricsOrderObjV2 uptimeMetrics) {
		this.uptimeMetrics = uptimeMetrics;
	}

	public VMPerfMetricsOrderObjV2 getIopsMetrics() {
		return iopsMetrics;
	}

	public void setIopsMetrics(VMPerfMetricsOrderObjV2 iopsMetrics) {
		this.iopsMetrics = iopsMetrics;
	}

	public VMPerfMetricsOrderObjV2 getThroughputMetrics() {
		return throughputMetrics;
	}

	public void setThroughputMetrics(VMPerfMetricsOrderObjV2 throughputMetrics) {
		this.throughputMetrics = throughputMetrics;
	}

	public VMPerfMetricsOrderObjV2 getLogicalSpaceMetrics() {
		return logicalSpaceMetrics;
	}

	public void setLogicalSpaceMetrics(VMPerfMetricsOrderObjV2 logicalSpaceMetrics) {
		this.logicalSpaceMetrics = logicalSpaceMetrics;
	}
	
	@Override
	public String toString() {
		// Nested categories print through VMPerfMetricsOrderObjV2.toString, which prints null for
		// any category that was never set.
		return "VMsPerfMetricsDetailsV2 [nextRefreshTime=" + nextRefreshTime + ", vmsTotalCount=" + vmsTotalCount
				+ ", committedCapacityMetrics=" + committedCapacityMetrics + ", latencyMetrics=" + latencyMetrics
				+ ", uptimeMetrics=" + uptimeMetrics + ", iopsMetrics=" + iopsMetrics + ", throughputMetrics="
				+ throughputMetrics + ", logicalSpaceMetrics=" + logicalSpaceMetrics + "]";
	}

}
