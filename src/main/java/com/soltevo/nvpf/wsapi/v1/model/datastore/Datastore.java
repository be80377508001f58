package com.soltevo.nvpf.wsapi.v1.model.datastore;

import com.soltevo.nvpf.wsapi.v1.model.datastore.provisioning.ProvisioningTargetStoragePod;
import com.soltevo.nvpf.wsapi.v1.model.storagesystem.Lun;
import com.soltevo.nvpf.wsapi.v1.model.storagesystem.Volume;
import com.soltevo.nvpf.wsapi.v1.model.virtualmachine.VirtualMachine;

/**
 * The Class Datastore
 */

public class Datastore {

    /** Name */
    private String name;

    /** mor */
    private String mor;

    /** filerId */
    private String filerId;

    /** hostIp */
    private String hostIp;

    /** vmfsMajorVersion */
    private int vmfsMajorVersion;

    /** vmfsVersion */
    private String vmfsVersion;

    /** vmfsBlockSizeMB */
    private Integer vmfsBlockSizeMB;

    /** volume */
    private Volume volume;

    /** lun */
    private Lun lun;

    /** protocol */
    private String protocol;

    /** datastoreType */
    private String datastoreType;

    /** clusterName */
    private String clusterName;

    /** storageSystemId */
    private String storageSystemId;

    /** datastoreName */
    private String datastoreName;

    /** virtualMachines */
    private VirtualMachine[] virtualMachines;

    /** uuid */
    private String uuid;

    /** dedupeEnabled */
    private boolean dedupeEnabled;

    /**
     * The long and boolean fields default to 0 and false when never set, which callers cannot tell
     * apart from real values.
     */
    private long totalSpace;

    private long freeSpace;

    private long freeSharedSpace;

    private ProvisioningTargetStoragePod provisioningTargetStoragePod;

    private boolean isMappedToQtreeWithQuota;

    private String[] datastoreNames;
    
    private int numberOfDatastores;
    
    private boolean thinProvision;

    private boolean autoGrow;

    private long growIncrement;

    private long maxGrowSize;

    private String containerName;

    private ProvisioningTargetStoragePod storagePod;

    private boolean wrapperVol;

    private String [] hostNames;

    
	/** datastoreOffsetGroup */
    private Integer datastoreOffsetGroup;
    
	/**
     * @return the uuid
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * @param uuid the uuid to set
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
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
     * @return the mor
     */
    public String getMor() {
        return mor;
    }

    /**
     * @param mor the mor to set
     */
    public void setMor(String mor) {
        this.mor = mor;
    }

    /**
     * @return the filerId
     */
    public String getFilerId() {
        return filerId;
    }

    /**
     * @param filerId the filerId to set
     */
    public void setFilerId(String filerId) {
        this.filerId = filerId;
    }

    /**
     * @return the hostIp
     */
    public String getHostIp() {
        return hostIp;
    }

    /**
     * @param hostIp the hostIp to set
     */
    public void setHostIp(String hostIp) {
        this.hostIp = hostIp;
    }

    /**
     * @return the vmfsMajorVersion
     */
    public int getVmfsMajorVersion() {
        return vmfsMajorVersion;
    }

    /**
     * @param vmfsMajorVersion the vmfsMajorVersion to set
     */
    public void setVmfsMajorVersion(int vmfsMajorVersion) {
        this.vmfsMajorVersion = vmfsMajorVersion;
    }

    /**
     * @return the vmfsVersion
     */
    public String getVmfsVersion() {
        return vmfsVersion;
    }

    /**
     * @param vmfsVersion the vmfsVersion to set
     */
    public void setVmfsVersion(String vmfsVersion) {
        this.vmfsVersion = vmfsVersion;
    }

    /**
     * @return the vmfsBlockSizeMB
     */
    public Integer getVmfsBlockSizeMB() {
        return vmfsBlockSizeMB;
    }

    /**
     * @param vmfsBlockSizeMB the vmfsBlockSizeMB to set
     */
    public void setVmfsBlockSizeMB(Integer vmfsBlockSizeMB) {
        this.vmfsBlockSizeMB = vmfsBlockSizeMB;
    }

    /**
     * @return the volume
     */
    public Volume getVolume() {
        return volume;
    }

    /**
     * @param volume the volume to set
     */
    public void setVolume(Volume volume) {
        this.volume = volume;
    }

    /**
     * @return the lun
     */
    public Lun getLun() {
        return lun;
    }

    /**
     * @param lun the lun to set
     */
    public void setLun(Lun lun) {
        this.lun = lun;
    }

    /**
     * @return the protocol
     */
    public synchronized String getProtocol() {
        return protocol;
    }

    /**
     * @param protocol the protocol to set
     */
    public synchronized void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    /**
     * @return the datastoreType
     */
    public synchronized String getDatastoreType() {
        return datastoreType;
    }

    /**
     * @param datastoreType the datastoreType to set
     */
    public synchronized void setDatastoreType(String datastoreType) {
        this.datastoreType = datastoreType;
    }

    /**
     * @return the clusterName
     */
    public String getClusterName() {
        return clusterName;
    }

    /**
     * @param clusterName the clusterName to set
     */
    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }
    
    /**
     * @return the storageSystemId
     */
    public String getStorageSystemId() {
        return storageSystemId;
    }

    /**
     * @param storageSystemId the storageSystemId to set
     */
    public void setStorageSystemId(String storageSystemId) {
        this.storageSystemId = storageSystemId;
    }
    
    /**
     * @return the datastoreName
     */
    public String getDatastoreName() {
        return datastoreName;
    }

    /**
     * @param datastoreName the datastoreName to set
     */
    public void setDatastoreName(String datastoreName) {
        this.datastoreName = datastoreName;
    }

    /**
     * @return the dedupeEnabled
     */
    public boolean isDedupeEnabled() {
        return dedupeEnabled;
    }

    /**
     * @param dedupeEnabled the dedupeEnabled to set
     */
    public void setDedupeEnabled(boolean dedupeEnabled) {
        this.dedupeEnabled = dedupeEnabled;
    }
    
    /**
     * @return the virtualMachines
     */
    public VirtualMachine[] getVirtualMachines() {
        // The array is returned as held, so changes by the caller show in this object.
        return virtualMachines;
    }

    /**
     * @param virtualMachines the virtualMachines to set
     */
    public void setVirtualMachines(VirtualMachine[] virtualMachines) {
        // Stores the caller's array itself; later changes to it show through the getter.
        this.virtualMachines = virtualMachines;
    }
    
    /**
     * @return the totalSpace
     */
    public long getTotalSpace() {
        return totalSpace;    
    }

    /**
     * @param totalSpace the totalSpace to set
     */
    public void setTotalSpace(long totalSpace) {
        this.totalSpace = totalSpace;   
    }

    /**
     * @return the freeSpace
     */
    public long getFreeSpace() {
         return freeSpace;
    }

    /**
     * @param freeSpace the freeSpace to set
     */
    public void setFreeSpace(long freeSpace) {
        this.freeSpace = freeSpace;
    }
    
    
    /**
     * @return the provisioningTargetStoragePod
     */

    public ProvisioningTargetStoragePod getProvisioningTargetStoragePod() {
        return provisioningTargetStoragePod;
    }

    /**
     * Separate from storagePod; each getter reads only its own field.
     */
    public void setProvisioningTargetStoragePod(
            ProvisioningTargetStoragePod provisioningTargetStoragePod) {
        this.provisioningTargetStoragePod = provisioningTargetStoragePod;
    }

    /**
     * @return the isMappedToQtreeWithQuota
     */
    public boolean isMappedToQtreeWithQuota() {
        return isMappedToQtreeWithQuota;
    }

    /**
     * @param isMappedToQtreeWithQuota the isMappedToQtreeWithQuota to set
     */
    public void setMappedToQtreeWithQuota(boolean isMappedToQtreeWithQuota) {
        this.isMappedToQtreeWithQuota = isMappedToQtreeWithQuota;
    }

    public long getFreeSharedSpace() {
        return freeSharedSpace;
        
    }

    public void setFreeSharedSpace(long freeSharedSpace) {
        this.freeSharedSpace = freeSharedSpace;
   
    }

    /**
     * Nothing keeps this array in step with numberOfDatastores; each is set on its own.
     */
    public String[] getDatastoreNames() {
        return datastoreNames;
    }

    public void setDatastoreNames(String[] datastoreNames) {
        this.datastoreNames = datastoreNames;
    }

    public int getNumberOfDatastores() {
        return numberOfDatastores;
    }

    /**
     * Not derived from datastoreNames; callers must set it separately.
     */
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
        return growIncrement;
    }

    public void setGrowIncrement(long growIncrement) {
        this.growIncrement = growIncrement;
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

    /**
     * Returned as held, so the caller shares the array with this object.
     */
    public String[] getHostNames() {
        return hostNames;
    }

    public void setHostNames(String[] hostNames) {
        this.hostNames = hostNames;
    }

    /**
     * @return the datastoreOffsetGroup
     */
    public Integer getDatastoreOffsetGroup() {
        return datastoreOffsetGroup;
    }

    /**
     * @param datastoreOffsetGroup the datastoreOffsetGroup to set
     */
    public void setDatastoreOffsetGroup(Integer datastoreOffsetGroup) {
        this.datastoreOffsetGroup = datastoreOffsetGroup;
    }
}
