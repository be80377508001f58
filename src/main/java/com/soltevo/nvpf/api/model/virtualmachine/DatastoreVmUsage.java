/*
 * Holds one virtual machine's storage usage on a single datastore, identified by datastoreMoref,
 * as three byte counts; VirtualMachine keeps an array of these, one entry per datastore. Values
 * are set through the four-argument constructor or the setters, with no validation or computation.
 */
package com.soltevo.nvpf.api.model.virtualmachine;

import com.soltevo.nvpf.api.model.ModelObject;

public class DatastoreVmUsage extends ModelObject {
	private static final long serialVersionUID = -5630889157131951035L;

	private String datastoreMoref;

	private long committedBytes;

	private long uncommittedBytes;

	private long unsharedBytes;

	/**
	 * Leaves every count at 0 and datastoreMoref null until the setters are called.
	 */
	public DatastoreVmUsage() {

	}

	public DatastoreVmUsage(String datastoreMoref, long committedBytes, long uncommittedBytes, long unsharedBytes) {
		this.datastoreMoref = datastoreMoref;
		this.committedBytes = committedBytes;
		this.uncommittedBytes = uncommittedBytes;
		this.unsharedBytes = unsharedBytes;
	}

	public String getDatastoreMoref() {
		return datastoreMoref;
	}

	public void setDatastoreMoref(String datastoreMoref) {
		this.datastoreMoref = datastoreMoref;
	}

	public long getCommittedBytes() {
		return committedBytes;
	}

	public void setCommittedBytes(long committedBytes) {
		this.committedBytes = committedBytes;
	}

	public long getUncommittedBytes() {
		return uncommittedBytes;
	}

	public void setUncommittedBytes(long uncommittedBytes) {
		this.uncommittedBytes = uncommittedBytes;
	}

	public long getUnsharedBytes() {
		return unsharedBytes;
	}

	public void setUnsharedBytes(long unsharedBytes) {
		this.unsharedBytes = unsharedBytes;
	}

}
