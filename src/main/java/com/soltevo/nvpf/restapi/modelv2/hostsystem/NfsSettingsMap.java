/*
 * Holder for eight NFS-related long settings, all defaulting to 0, so an unread value cannot be
 * told from a real 0. The transformer fills it from a node's children by position rather than by
 * name. Several fields start with a capital letter; serializers that go through the getters see
 * names starting lowercase, while toString prints the names as declared.
 */
package com.soltevo.nvpf.restapi.modelv2.hostsystem;

public class NfsSettingsMap {
	/**
	 * Distinct from MaxVolumes below: the transformer fills this one from child position 0 and
	 * MaxVolumes from position 5.
	 */
	private long maxVolumes_nfs41;
	private long tcpIpHeapSize;
	private long HeartbeatFrequency;
	private long tcpIpHeapMax;
	private long MaxQueueDepth;
	private long MaxVolumes;
	private long HeartbeatTimeout;
	private long HeartbeatMaxFailures;

	public long getMaxVolumes_nfs41() {
		return maxVolumes_nfs41;
	}

	public void setMaxVolumes_nfs41(long maxVolumes_nfs41) {
		this.maxVolumes_nfs41 = maxVolumes_nfs41;
	}

	public long getTcpIpHeapSize() {
		return tcpIpHeapSize;
	}

	public void setTcpIpHeapSize(long tcpIpHeapSize) {
		this.tcpIpHeapSize = tcpIpHeapSize;
	}

	public long getHeartbeatFrequency() {
		return HeartbeatFrequency;
	}

	public void setHeartbeatFrequency(long heartbeatFrequency) {
		// No "this." prefix is needed because Java names are case-sensitive, so the parameter
		// heartbeatFrequency does not hide the field HeartbeatFrequency.
		HeartbeatFrequency = heartbeatFrequency;
	}

	public long getTcpIpHeapMax() {
		return tcpIpHeapMax;
	}

	public void setTcpIpHeapMax(long tcpIpHeapMax) {
		this.tcpIpHeapMax = tcpIpHeapMax;
	}

	public long getMaxQueueDepth() {
		return MaxQueueDepth;
	}

	public void setMaxQueueDepth(long maxQueueDepth) {
		MaxQueueDepth = maxQueueDepth;
	}

	public long getMaxVolumes() {
		return MaxVolumes;
	}

	public void setMaxVolumes(long maxVolumes) {
		MaxVolumes = maxVolumes;
	}

	public long getHeartbeatTimeout() {
		return HeartbeatTimeout;
	}

	public void setHeartbeatTimeout(long heartbeatTimeout) {
		HeartbeatTimeout = heartbeatTimeout;
	}

	public long getHeartbeatMaxFailures() {
		return HeartbeatMaxFailures;
	}

	public void setHeartbeatMaxFailures(long heartbeatMaxFailures) {
		HeartbeatMaxFailures = heartbeatMaxFailures;
	}

	@Override
	public String toString() {
		return "NfsSettingsMap [maxVolumes_nfs41=" + maxVolumes_nfs41 + ", tcpIpHeapSize=" + tcpIpHeapSize
				+ ", HeartbeatFrequency=" + HeartbeatFrequency + ", tcpIpHeapMax=" + tcpIpHeapMax + ", MaxQueueDepth="
				+ MaxQueueDepth + ", MaxVolumes=" + MaxVolumes + ", HeartbeatTimeout=" + HeartbeatTimeout
				+ ", HeartbeatMaxFailures=" + HeartbeatMaxFailures + "]";
	}

}
