package com.soltevo.nvpf.api.model.virtualmachine.migration;

import com.soltevo.nvpf.api.model.ModelObject;

/**
 * Represents a virtual machine file that was scanned for alignment in the
 * suggested scan path.
 * 
 */
public class ScannedVirtualMachineFile extends ModelObject {
	
	/**
	 * Kept fixed so serialized instances stay compatible; changing it breaks deserialization of
	 * older forms.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Virtual machine file size.
	 */
	private long size;
	
	/**
	 * Datastore's managed object id (moref) for the virtual machine.
	 */
	private String datastoreMoref;
	
	/**
	 * Datastore's name of the virtual machine.
	 */
	private String datastoreName;
	
	/**
	 * Datastore's type of the virtual machine.
	 */
	private String datastoreType;
	
	/**
	 * Disk Id, chronological order, of the virtual machine file 
	 */
	private int diskId;
	
	/**
	 * Disk path or label
	 */
	private String path;
	
	/**
	 * Operation status of this alignment scan 
	 */
	private String vmdkOperationStatus;
	
	/**
	 * Display if vmdk is aligned
	 */
	private int offset; 
	
	/**
	 * Primitive, so an unset size reads as 0 and cannot be told apart from an empty file.
	 */
	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public String getDatastoreMoref() {
		return datastoreMoref;
	}
	
	public void setDatastoreMoref(String datastoreMoref) {
		this.datastoreMoref = datastoreMoref;
	}

	public String getDatastoreName() {
		return datastoreName;
	}

	public void setDatastoreName(String datastoreName) {
		this.datastoreName = datastoreName;
	}

	public String getDatastoreType() {
		return datastoreType;
	}

	public void setDatastoreType(String datastoreType) {
		this.datastoreType = datastoreType;
	}

	/**
	 * Defaults to 0 when never set, so 0 does not prove the id was assigned.
	 */
	public int getDiskId() {
		return diskId;
	}

	public void setDiskId(int diskId) {
		this.diskId = diskId;
	}
	
	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getVmdkOperationStatus() {
		return vmdkOperationStatus;
	}

	public void setVmdkOperationStatus(String vmdkOperationStatus) {
		this.vmdkOperationStatus = vmdkOperationStatus;
	}

	/**
	 * Primitive int, so an unset offset reads as 0. Unlike ScannedVirtualMachine, it can never be
	 * null.
	 */
	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

}
