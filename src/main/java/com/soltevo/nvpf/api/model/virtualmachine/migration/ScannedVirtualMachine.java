package com.soltevo.nvpf.api.model.virtualmachine.migration;

import com.soltevo.nvpf.api.model.ModelObject;

import java.util.Date;

/**
 * Represents the results of an alignment scan on a virtual machine. This
 * includes its alignment eligibility.
 * 
 */
public class ScannedVirtualMachine extends ModelObject {

	/**
	 * Kept fixed so serialized instances stay compatible; changing it makes previously serialized
	 * objects fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Virtual machine instance UUID.
	 */
	private String instanceUuid;
	
	/**
	 * Virtual machine's name.
	 */
	private String name;
	
	/**
	 * Managed object reference (moref) for the virtual machine.
	 */
	private String moref;
	
	/**
	 * An array object marks each virtual machine file scanned.
	 */
	private ScannedVirtualMachineFile[] vmdks;
	
	/**
	 * Number of files(vmdks) that were scanned for this virtual machine.
	 */
	private int numVMDKs;
	
	/**
	 * Name of the data store of this virtual machine
	 */
	private String datastoreName;
	
	/**
	 * Type of the data store of this virtual machine
	 */
	private String datastoreType;
	
	/**
	 * Host of this virtual machine
	 */
	private String hostName;
	
	/**
	 * Alignment status as result of this scan
	 */
	private String alignmentStatus;
	
	/**
	 * Operation status of this alignment scan 
	 */
	private String operationStatus;
	
	/**
	 * Boxed, so it stays null until set, unlike the primitive per-file offset, which defaults to
	 * 0.
	 */
	private Integer offset;
	
	/**
	 * Null until set. The setter stores the caller's Date object itself, so later changes to that
	 * object show up here.
	 */
	private Date lastSeen;

	/**
	 * Boxed, so null means no value was recorded; 0 is a real value.
	 */
	private Long committedBytes;
	
	public String getInstanceUuid() {
		return instanceUuid;
	}

	public void setInstanceUuid(String instanceUuid) {
		this.instanceUuid = instanceUuid;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMoref() {
		return moref;
	}

	public void setMoref(String moref) {
		this.moref = moref;
	}

	public ScannedVirtualMachineFile[] getVmdks() {
		return vmdks;
	}

	/**
	 * Stores the array reference as given. numVMDKs is set separately and is not derived from this
	 * array's length, so the two can disagree.
	 */
	public void setVmdks(ScannedVirtualMachineFile[] vmdks) {
		this.vmdks = vmdks;
	}	

	/**
	 * Defaults to 0 and is independent of getVmdks(); a null vmdks array can still report a
	 * nonzero count.
	 */
	public int getNumVMDKs() {
		return numVMDKs;
	}

	public void setNumVMDKs(int numVMDKs) {
		this.numVMDKs = numVMDKs;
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

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getAlignmentStatus() {
		return alignmentStatus;
	}

	public void setAlignmentStatus(String alignmentStatus) {
		this.alignmentStatus = alignmentStatus;
	}

	public String getOperationStatus() {
		return operationStatus;
	}

	public void setOperationStatus(String operationStatus) {
		this.operationStatus = operationStatus;
	}

	public Integer getOffset() {
		return offset;
	}
	
	public void setOffset(Integer offset) {
		this.offset = offset;
	}
	
	public Date getLastSeen() {
		return lastSeen;
	}

	public void setLastSeen(Date lastSeen) {
		this.lastSeen = lastSeen;
	}
	
	public Long getCommittedBytes() {
		return committedBytes;
	}

	public void setCommittedBytes(Long committedBytes) {
		this.committedBytes = committedBytes;
	}
}
