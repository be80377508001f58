/*
 * Holds a count and two DataStoreInfo lists named asc and desc, serving the all, NFS and VMFS
 * groupings of TopDatastoreEntities.
 */
package com.soltevo.nvpf.api.model.perf;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TopDataStoreInfo implements Serializable {

	/**
	 * Set independently of the lists, so it need not equal either list's size; neither list starts
	 * null, and none is sorted here, so order comes from the producer.
	 */
	private int count;
	private List<DataStoreInfo> asc = new ArrayList<>();
	private List<DataStoreInfo> desc = new ArrayList<>();

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<DataStoreInfo> getAsc() {
		return asc;
	}

	public void setAsc(List<DataStoreInfo> asc) {
		this.asc = asc;
	}

	public List<DataStoreInfo> getDesc() {
		return desc;
	}

	public void setDesc(List<DataStoreInfo> desc) {
		this.desc = desc;
	}

	@SuppressWarnings("nls")
	@Override
	public String toString() {
		return "{count: " + count + ", asc: " + asc + ", desc: " + desc + "}"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

}
