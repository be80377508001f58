package com.soltevo.nvpf.api.model.virtualmachine.migration;

import com.soltevo.nvpf.api.model.ModelObject;
import com.soltevo.nvpf.api.model.datastore.Datastore;

/**
 * Serializable snapshot of one host as a migration target. MigrationModel reads its power state,
 * maintenance flag, protocol support and datastore counts to build its error lists.
 */
public class MigrationHost extends ModelObject {
	
	private static final long serialVersionUID = 6872383651945109578L;
	
	/** datastores which are accessible to the host */
	private Datastore datastores[];

	private boolean nfsSupported;

	private boolean iscsiSupported;

	private boolean fcpSupported;

	/**
	 * Starts true, so a host counts as in maintenance mode and is reported as such by
	 * MigrationModel until setInMantMode(false) is called.
	 */
	private boolean inMantMode = true;
	
	private boolean connected;

	private boolean healthy;
	
	/**
	 * Starts as "UNKNOWN" rather than null because MigrationModel calls equalsIgnoreCase on it
	 * directly. Setting it to null makes that check throw.
	 */
	private String powerState = "UNKNOWN";
		
	private String moref;
	
	private String name;
	
	private String version;
	
	/**
	 * Boxed Boolean, so null stands for not yet known, which differs from false. Unboxing a null
	 * value throws.
	 */
	private Boolean canCloneFromSnap;
	
	/**
	 * Boxed Integer, so null stands for not yet known.
	 */
	private Integer processors;
	
	/** maximum nfs datastores that are accessible to the host*/
	private int maxNfsDatastores;
	
	/** nfs datastores that are connected to the host*/
	private int nfsDatastoreCount;
	
	/** vmfs datastores that are connected to the host*/
	private int vmfsDatastoreCount;

	/**
	 * @return the datastores
	 */
	public Datastore[] getDatastores() {
		return datastores;
	}

	/**
	 * @param datastores
	 *            the datastores to set
	 */
	public void setDatastores(Datastore[] datastores) {
		this.datastores = datastores;
	}

	/**
	 * @return the nfsSupported
	 */
	public boolean isNfsSupported() {
		return nfsSupported;
	}
	
	/**
	 * @return the healthy
	 */
	public boolean isHealthy() {
		return healthy;
	}

	/**
	 * @return the moref
	 */
	public String getMoref() {
		return moref;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param moref
	 *            the moref to set
	 */
	public void setMoref(String moref) {
		this.moref = moref;
	}

	/**
	 * @param healthy
	 *            the healthy to set
	 */
	public void setHealthy(boolean healthy) {
		this.healthy = healthy;
	}

	/**
	 * @param nfsSupported
	 *            the nfsSupported to set
	 */
	public void setNfsSupported(boolean nfsSupported) {
		this.nfsSupported = nfsSupported;
	}

	/**
	 * @return the iscsiSupported
	 */
	public boolean isIscsiSupported() {
		return iscsiSupported;
	}

	/**
	 * @param iscsiSupported
	 *            the iscsiSupported to set
	 */
	public void setIscsiSupported(boolean iscsiSupported) {
		this.iscsiSupported = iscsiSupported;
	}

	/**
	 * @return the fcpSupported
	 */
	public boolean isFcpSupported() {
		return fcpSupported;
	}

	/**
	 * @param fcpSupported
	 *            the fcpSupported to set
	 */
	public void setFcpSupported(boolean fcpSupported) {
		this.fcpSupported = fcpSupported;
	}

	/**
	 * @return the inMantMode
	 */
	public boolean isInMantMode() {
		return inMantMode;
	}

	/**
	 * @param inMantMode
	 *            the inMantMode to set
	 */
	public void setInMantMode(boolean inMantMode) {
		this.inMantMode = inMantMode;
	}

	/**
	 * @return the connected
	 */
	public boolean isConnected() {
		return connected;
	}

	/**
	 * @param connected
	 *            the connected to set
	 */
	public void setConnected(boolean connected) {
		this.connected = connected;
	}

	/**
	 * @return the powerState
	 */
	public String getPowerState() {
		return powerState;
	}

	/**
	 * @param powerState the powerState to set
	 */
	public void setPowerState(String powerState) {
		this.powerState = powerState;
	}

	/**
	 * @return the version
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * @param version the version to set
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * @return the canCloneFromSnap
	 */
	public Boolean isCanCloneFromSnap() {
		return canCloneFromSnap;
	}

	/**
	 * @param canCloneFromSnap the canCloneFromSnap to set
	 */
	public void setCanCloneFromSnap(Boolean canCloneFromSnap) {
		this.canCloneFromSnap = canCloneFromSnap;
	}

	/**
	 * @return the processors
	 */
	public Integer getProcessors() {
		return processors;
	}

	/**
	 * @param processors the processors to set
	 */
	public void setProcessors(Integer processors) {
		this.processors = processors;
	}

	/**
	 * @return the maxNfsDatastores
	 */
	public int getMaxNfsDatastores() {
		return maxNfsDatastores;
	}

	/**
	 * @param maxNfsDatastores the maxNfsDatastores to set
	 */
	public void setMaxNfsDatastores(int maxNfsDatastores) {
		this.maxNfsDatastores = maxNfsDatastores;
	}

	/**
	 * @return the nfsDatastoreCount
	 */
	public int getNfsDatastoreCount() {
		return nfsDatastoreCount;
	}

	/**
	 * @param nfsDatastoreCount the nfsDatastoreCount to set
	 */
	public void setNfsDatastoreCount(int nfsDatastoreCount) {
		this.nfsDatastoreCount = nfsDatastoreCount;
	}

	/**
	 * @return the vmfsDatastoreCount
	 */
	public int getVmfsDatastoreCount() {
		return vmfsDatastoreCount;
	}

	/**
	 * @param vmfsDatastoreCount the vmfsDatastoreCount to set
	 */
	public void setVmfsDatastoreCount(int vmfsDatastoreCount) {
		this.vmfsDatastoreCount = vmfsDatastoreCount;
	}


}
