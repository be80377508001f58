/*
 * Serializable wrapper holding an int count with two DataStoreInfo lists, asc and desc; the lists
 * start empty, so the getters return non-null until a setter passes null.
 */
package com.soltevo.nvpf.api.model.perf.vvol;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TopDataStoreInfo implements Serializable{

	private static final long serialVersionUID = 1L;

    /**
     * Set independently of the list sizes; nothing ties it to asc.size() or desc.size().
     */
    private int count;
    
    private List<DataStoreInfo> asc = new ArrayList<DataStoreInfo>();
    
    private List<DataStoreInfo> desc = new ArrayList<DataStoreInfo>();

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

	@Override
	public String toString() {
		return "{count: " + count + ", asc: " + asc + ", desc: " + desc	+ "}";
	}
}
