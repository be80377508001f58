/*
 * Groups the VM performance dashboard into six categories: committed capacity, latency, uptime,
 * IOPS, throughput and logical space. Each category holds its own VMPerfMetricsOrderObj list, plus
 * a total VM count. Callers set each category separately. When the object is serialized to JSON,
 * any category left unset is omitted.
 */
package com.soltevo.nvpf.api.modelv2.perf.dashboard;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * With NON_NULL, an unset category, which is null by default, is dropped from JSON. vmsTotalCount
 * is a primitive and is always written, as 0 if never set.
 */
@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class VMsPerfMetricsDetails implements Serializable {
	private static final long serialVersionUID = 1L;

    /**
     * Set independently of the lists; nothing here ties it to their sizes, so it may count more
     * VMs than any category lists.
     */
    public long vmsTotalCount;
    /**
     * Fields are public and also have accessors, so they can be read or replaced either way, and
     * no category is created by default.
     */
    public VMPerfMetricsOrderObj committedCapacityMetrics;
    public VMPerfMetricsOrderObj latencyMetrics;
    public VMPerfMetricsOrderObj uptimeMetrics;
	public VMPerfMetricsOrderObj iopsMetrics;
	public VMPerfMetricsOrderObj throughputMetrics;
	public VMPerfMetricsOrderObj logicalSpaceMetrics;

	public long getVmsTotalCount() {
		return vmsTotalCount;
	}

	public void setVmsTotalCount(long vmsTotalCount) {
		this.vmsTotalCount = vmsTotalCount;
	}

	public VMPerfMetricsOrderObj getCommittedCapacityMetrics() {
		return committedCapacityMetrics;
	}

	public void setCommittedCapacityMetrics(VMPerfMetricsOrderObj committedCapacityMetrics) {
		this.committedCapacityMetrics = committedCapacityMetrics;
	}

	public VMPerfMetricsOrderObj getLatencyMetrics() {
		return latencyMetrics;
	}

	public void setLatencyMetrics(VMPerfMetricsOrderObj latencyMetrics) {
		this.latencyMetrics = latencyMetrics;
	}

	public VMPerfMetricsOrderObj getUptimeMetrics() {
		return uptimeMetrics;
	}

	public void setUptimeMetrics(VMPerfMetricsOrderObj uptimeMetrics) {
		this.uptimeMetrics = uptimeMetrics;
	}

	public VMPerfMetricsOrderObj getIopsMetrics() {
		return iopsMetrics;
	}

	public void setIopsMetrics(VMPerfMetricsOrderObj iopsMetrics) {
		this.iopsMetrics = iopsMetrics;
	}

	public VMPerfMetricsOrderObj getThroughputMetrics() {
		return throughputMetrics;
	}

	public void setThroughputMetrics(VMPerfMetricsOrderObj throughputMetrics) {
		this.throughputMetrics = throughputMetrics;
	}

	public VMPerfMetricsOrderObj getLogicalSpaceMetrics() {
		return logicalSpaceMetrics;
	}

	public void setLogicalSpaceMetrics(VMPerfMetricsOrderObj logicalSpaceMetrics) {
		this.logicalSpaceMetrics = logicalSpaceMetrics;
	}

	/**
	 * Nests each category's own toString, printing null for any category not set.
	 */
	@Override
	public String toString() {
		return "VMsPerfMetricsDetails [vmsTotalCount=" + vmsTotalCount + ", committedCapacityMetrics="
				+ committedCapacityMetrics + ", latencyMetrics=" + latencyMetrics + ", uptimeMetrics=" + uptimeMetrics
				+ ", iopsMetrics=" + iopsMetrics + ", throughputMetrics=" + throughputMetrics + ", logicalSpaceMetrics="
				+ logicalSpaceMetrics + "]";
	}
	
	
}
