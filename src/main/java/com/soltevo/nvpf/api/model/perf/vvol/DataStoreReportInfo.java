/*
 * Serializable holder pairing a list of DataStoreInfo entries with one long timestamp; toString
 * renders both in braces, and each entry's text comes from the list's own toString.
 */
package com.soltevo.nvpf.api.model.perf.vvol;

import java.io.Serializable;
import java.util.List;

public class DataStoreReportInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	private List<DataStoreInfo> dsInfo;
	private long timeStamp;

	public List<DataStoreInfo> getDsInfo() {
		return dsInfo;
	}
	public void setDsInfo(List<DataStoreInfo> dsInfo) {
		this.dsInfo = dsInfo;
	}
	public long getTimeStamp() {
		return timeStamp;
	}
	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	@Override
	public String toString() {
		return "{datastoreinfo: " + dsInfo	+ ", timestamp: " + timeStamp + "}";
	}
}
