package com.soltevo.nvpf.api.model.datastore;

import com.soltevo.nvpf.api.model.ModelObject;

import java.util.List;

/**
 * One page of datastores with their optimization (alignment scan) state, which each Datastore
 * carries in optimized, lastScanned and excludedFromScan; the datastore counterpart of
 * VirtualMachineAlignmentResult.
 */
public class DatastoreOptimizationResult extends ModelObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds one page only, so its size can be below totalSize.
	 */
	private List<Datastore> datastores;
	/**
	 * Number of datastores over all pages, set directly, not counted from the list.
	 */
	private int totalSize;

	public List<Datastore> getDatastores() {
		return datastores;
	}

	public void setDatastores(List<Datastore> datastores) {
		this.datastores = datastores;
	}

	public int getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(int totalSize) {
		// Not checked against the size of datastores.
		this.totalSize = totalSize;
	}
}
