package com.soltevo.nvpf.api.modelv2.perf;

import com.soltevo.nvpf.api.model.ModelObject;

/**
 * Plain holder for one moref's IOPS figures. Nothing ties totalIops to readIops plus writeIops;
 * each is set on its own, so callers must keep them consistent.
 */
public class IopsMetricsData extends ModelObject {
	/**
	 * Fixed serialVersionUID; changing it breaks deserialization of instances already written with
	 * this value.
	 */
	private static final long serialVersionUID = -6888389215748777380L;
	private String moref;
    private double readIops;
    private double writeIops;
    /**
     * Stored separately rather than derived, so it may differ from readIops + writeIops if a
     * caller sets only some fields.
     */
    private double totalIops;
    /**
     * Unset double fields read as 0.0, which is indistinguishable from a measured zero.
     */
    private double latency;
	/**
	 * @return the latency
	 */
	public double getLatency() {
		return latency;
	}
	/**
	 * @param latency the latency to set
	 */
	public void setLatency(double latency) {
		this.latency = latency;
	}
	/**
	 * @return the moref
	 */
	public String getMoref() {
		return moref;
	}
	/**
	 * @param moref the moref to set
	 */
	public void setMoref(String moref) {
		this.moref = moref;
	}
	/**
	 * @return the readIops
	 */
	public double getReadIops() {
		return readIops;
	}
	/**
	 * @param readIops the readIops to set
	 */
	public void setReadIops(double readIops) {
		this.readIops = readIops;
	}
	/**
	 * @return the writeIops
	 */
	public double getWriteIops() {
		return writeIops;
	}
	/**
	 * @param writeIops the writeIops to set
	 */
	public void setWriteIops(double writeIops) {
		this.writeIops = writeIops;
	}
	/**
	 * @return the totalIops
	 */
	public double getTotalIops() {
		return totalIops;
	}
	/**
	 * @param totalIops the totalIops to set
	 */
	public void setTotalIops(double totalIops) {
		this.totalIops = totalIops;
	}
	
	@Override
	public String toString() {
		return "IopsMetricsData [moref=" + moref + ", readIops=" + readIops + ", writeIops=" + writeIops + ", totalIops="
				+ totalIops + ", latency=" + latency + "]";
	}
    
    
}
