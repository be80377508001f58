/*
 * Plain holder of four long settings with getters, setters and a bracketed name=value toString; it
 * carries no binding annotations.
 */
package com.soltevo.nvpf.restapi.modelv2.hostsystem;

public class qFullSettingsMap {
	/**
	 * Two fields start with a capital letter, so their setters assign without this., since the
	 * parameter names differ only in case.
	 */
	private long HardwareAcceleratedLocking;
	private long EnableBlockDelete;
	private long qFullThreshold;
	private long qFullSampleSize;

	public long getHardwareAcceleratedLocking() {
		return HardwareAcceleratedLocking;
	}

	public void setHardwareAcceleratedLocking(long hardwareAcceleratedLocking) {
		HardwareAcceleratedLocking = hardwareAcceleratedLocking;
	}

	public long getEnableBlockDelete() {
		return EnableBlockDelete;
	}

	public void setEnableBlockDelete(long enableBlockDelete) {
		EnableBlockDelete = enableBlockDelete;
	}

	public long getqFullThreshold() {
		return qFullThreshold;
	}

	public void setqFullThreshold(long qFullThreshold) {
		this.qFullThreshold = qFullThreshold;
	}

	public long getqFullSampleSize() {
		return qFullSampleSize;
	}

	public void setqFullSampleSize(long qFullSampleSize) {
		this.qFullSampleSize = qFullSampleSize;
	}

	/**
	 * With every field at 0 this returns qFullSettingsMap [HardwareAcceleratedLocking=0,
	 * EnableBlockDelete=0, qFullThreshold=0, qFullSampleSize=0].
	 */
	@Override
	public String toString() {
		return "qFullSettingsMap [HardwareAcceleratedLocking=" + HardwareAcceleratedLocking + ", EnableBlockDelete="
				+ EnableBlockDelete + ", qFullThreshold=" + qFullThreshold + ", qFullSampleSize=" + qFullSampleSize
				+ "]";
	}

}
