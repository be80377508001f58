/*
 * Carries everything known about one datastore: identity, backing volume or LUN, protocol and
 * type, scan state, space figures, provisioning options such as thin provisioning and autogrow,
 * and a group of names. Every member is a field with a getter and setter; nothing is computed and
 * no setter checks its input, so keeping related fields consistent is left to callers. Only the
 * protocol and type accessors synchronize, on the instance; every other accessor reads or writes
 * its field without locking.
 */
package com.soltevo.nvpf.api.model.datastore;

import com.soltevo.nvpf.api.model.ModelObject;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningTargetStoragePod;
import com.soltevo.nvpf.api.model.storagesystem.Lun;
import com.soltevo.nvpf.api.model.storagesystem.Volume;
import com.soltevo.nvpf.api.model.virtualmachine.VirtualMachine;

import java.util.Date;

public class Datastore extends ModelObject {

    private static final long serialVersionUID = -5945348445022577774L;
    private String name;
    private String mor;
    private String filerId;
    private String hostIp;
    /**
     * Primitive int, so an unset major version reads as 0, whereas vmfsBlockSizeMB below is an
     * Integer and reads as null until set.
     */
    private int vmfsMajorVersion;
    private String vmfsVersion;	
    private Integer vmfsBlockSizeMB;
    /**
     * Volume and lun are independent fields; setting one does not clear the other.
     */
    private Volume volume;
    private Lun lun;
    private String protocol;
    private String datastoreType;
    private String clusterName;
    private String controllerId;
    private String datastoreName;
    /**
     * Arrays here and in datastoreNames and hostNames are kept by reference; a caller that edits
     * an array it passed in or got back edits this object's state.
     */
    private VirtualMachine[] virtualMachines;	
    private String uuid;
    private boolean dedupeEnabled;
    private boolean excludedFromScan;
    /**
     * Boolean, unlike the other flags, so null can stand for not yet known besides true and false.
     */
    private Boolean optimized;
    /**
     * The Date is kept by reference, and Date is mutable, so changing the returned object changes
     * the stored scan time.
     */
    private Date lastScanned;
    /**
     * The three space figures default to 0 and are not checked against each other, so free space
     * larger than total space is accepted.
     */
    private long totalSpace;
    private long freeSpace;
    private long freeSharedSpace;
    /**
     * Has the same type as storagePod but is a separate field; the two are never linked, so
     * setting one leaves the other unchanged.
     */
    private ProvisioningTargetStoragePod provisioningTargetStoragePod;
    /**
     * The field keeps the is prefix, while its accessors are isMappedToQtreeWithQuota and
     * setMappedToQtreeWithQuota, so the bean property is mappedToQtreeWithQuota.
     */
    private boolean isMappedToQtreeWithQuota;
    private String[] datastoreNames;
    /**
     * Set on its own and never derived from datastoreNames, so it can differ from that array's
     * length; for example a names array of length 3 with a count of 5 are both kept as given.
     */
    private int numberOfDatastores;
    private boolean thinProvision;
    private boolean autoGrow;
    /**
     * Together with maxGrowSize and autoGrow, these are stored as given; nothing here requires
     * growIncrement to be positive or below maxGrowSize, or autoGrow to be true for them to be
     * set.
     */
    private long growIncrement;
    private long maxGrowSize;
    private String containerName;
    private ProvisioningTargetStoragePod storagePod;
    private boolean wrapperVol;
    private String[] hostNames;
    /**
     * Integer, so null means no offset group was assigned, distinct from group 0.
     */
    private Integer datastoreOffsetGroup;
    private String location;
    private boolean partialBackup;

    public String getLocation() {
        return this.location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMor() {
        return mor;
    }

    public void setMor(String mor) {
        this.mor = mor;
    }

    public String getFilerId() {
        return filerId;
    }

    public void setFilerId(String filerId) {
        this.filerId = filerId;
    }
    
    public String getHostIp() {
        return hostIp;
    }
    
    public void setHostIp(String hostIp) {
        this.hostIp = hostIp;
    }       

    public int getVmfsMajorVersion() {
        return vmfsMajorVersion;
    }

    public void setVmfsMajorVersion(int vmfsMajorVersion) {
        this.vmfsMajorVersion = vmfsMajorVersion;
    }

    public String getVmfsVersion() {
        return vmfsVersion;
    }
    
    public void setVmfsVersion(String vmfsVersion) {
        this.vmfsVersion = vmfsVersion;
    }

    public Integer getVmfsBlockSizeMB() {
        return vmfsBlockSizeMB;
    }

    public void setVmfsBlockSizeMB(Integer vmfsBlockSizeMB) {
        this.vmfsBlockSizeMB = vmfsBlockSizeMB;
    }
    
    public Volume getVolume() {
		return volume;
	}

	public void setVolume(Volume volume) {
		this.volume = volume;
	}

	public Lun getLun() {
		return lun;
	}

	public void setLun(Lun lun) {
		this.lun = lun;
	}

	/**
	 * Locks on this instance, as do the other three protocol and type accessors, so a thread
	 * reading protocol after another thread's set through them sees the new value.
	 */
	public synchronized String getProtocol() {
		return protocol;
	}

	public synchronized void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	/**
	 * Shares the instance lock with the protocol accessors, so a call here waits while another
	 * thread is inside one of them.
	 */
	public synchronized String getDatastoreType() {
        return datastoreType;
    }

    public synchronized void setDatastoreType(String datastoreType) {
        this.datastoreType = datastoreType;
    }

    public String getClusterName() {
        return clusterName;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    public String getControllerId() {
        return controllerId;
    }

    public void setControllerId(String controllerId) {
        this.controllerId = controllerId;
    }

    public String getDatastoreName() {
        return datastoreName;
    }

    public void setDatastoreName(String datastoreName) {
        this.datastoreName = datastoreName;
    }
    
    public boolean isDedupeEnabled() {
    	return dedupeEnabled;
    }
    
    public void setDedupeEnabled(boolean dedupeEnabled) {
    	this.dedupeEnabled = dedupeEnabled;
    }
    
    public boolean isExcludedFromScan() {
    	return excludedFromScan;
    }
    
    public void setExcludedFromScan(boolean excludedFromScan) {
    	this.excludedFromScan = excludedFromScan;
    }

	public Date getLastScanned() {
		return lastScanned;
	}

	public void setLastScanned(Date lastScanned) {
		this.lastScanned = lastScanned;
	}
	
	public VirtualMachine[] getVirtualMachines() {
        return virtualMachines;
    }

    public void setVirtualMachines(VirtualMachine[] virtualMachines) {
        this.virtualMachines = virtualMachines;
    }
	
	public long getTotalSpace() {
		return totalSpace;
	}
	
	public void setTotalSpace(long totalSpace) {
		this.totalSpace = totalSpace;
	}
	
	public long getFreeSpace() {
		return freeSpace;
	}
	
	public void setFreeSpace(long freeSpace) {
		this.freeSpace = freeSpace;
	}

    public ProvisioningTargetStoragePod getProvisioningTargetStoragePod() {
        return provisioningTargetStoragePod;
    }

    public void setProvisioningTargetStoragePod(
            ProvisioningTargetStoragePod provisioningTargetStoragePod) {
        this.provisioningTargetStoragePod = provisioningTargetStoragePod;
    }	
    
    public boolean isMappedToQtreeWithQuota() {
		return isMappedToQtreeWithQuota;
	}

	public void setMappedToQtreeWithQuota(boolean isMappedToQtreeWithQuota) {
		this.isMappedToQtreeWithQuota = isMappedToQtreeWithQuota;
	}
	
	public long getFreeSharedSpace() {
		return freeSharedSpace;
	}
	
	public void setFreeSharedSpace(long freeSharedSpace) {
		this.freeSharedSpace = freeSharedSpace;
	}

    public String[] getDatastoreNames() {
        return datastoreNames;
    }

    public void setDatastoreNames(String[] datastoreNames) {
        this.datastoreNames = datastoreNames;
    }

    public int getNumberOfDatastores() {
        return numberOfDatastores;
    }

    public void setNumberOfDatastores(int numberOfDatastores) {
        this.numberOfDatastores = numberOfDatastores;
    }	

	public boolean isThinProvision() {
		return thinProvision;
	}

	public void setThinProvision(boolean thinProvision) {
		this.thinProvision = thinProvision;
	}

	public boolean isAutoGrow() {
		return autoGrow;
	}

	public void setAutoGrow(boolean autoGrow) {
		this.autoGrow = autoGrow;
	}
	
	public long getGrowIncrement() {
		return this.growIncrement;
	}

	public void setGrowIncrement(long increment) {
		this.growIncrement = increment;
	}

	public long getMaxGrowSize() {
		return maxGrowSize;
	}

	public void setMaxGrowSize(long maxGrowSize) {
		this.maxGrowSize = maxGrowSize;
	}

	public String getContainerName() {
		return containerName;
	}

	public void setContainerName(String containerName) {
		this.containerName = containerName;
	}

    public ProvisioningTargetStoragePod getStoragePod() {
        return storagePod;
    }

    public void setStoragePod(ProvisioningTargetStoragePod storagePod) {
        this.storagePod = storagePod;
    }

    public boolean isWrapperVol() {
        return wrapperVol;
    }

    public void setWrapperVol(boolean wrapperVol) {
        this.wrapperVol = wrapperVol;
    }	

    public String[] getHostNames() {
        return hostNames;
    }

    public void setHostNames(String[] hostNames) {
        this.hostNames = hostNames;
    }

    public Boolean getOptimized() {
        return optimized;
    }

    public void setOptimized(Boolean optimized) {
        this.optimized = optimized;
    }

    public Integer getDatastoreOffsetGroup() {
        return datastoreOffsetGroup;
    }

    public void setDatastoreOffsetGroup(Integer datastoreOffsetGroup) {
        this.datastoreOffsetGroup = datastoreOffsetGroup;
    }

    public boolean isPartialBackup() {
        return partialBackup;
    }

    public void setPartialBackup(boolean partialBackup) {
        this.partialBackup = partialBackup;
    }

}
