/*
 * Collects what one restore uses: the Backup and its uuid, the target entity, host and datastore
 * ids, option flags, and the candidate or chosen datastores and hosts. Two maps fill in while the
 * restore is prepared: registeredVMs keeps a Boolean per VM uuid, and vmToMoref maps VM names to
 * morefs. isMorefAvailableForEntity looks up entityName in vmToMoref. Both setEntityName and
 * addVmToMoref with the same name must therefore come before that call.
 */
package com.soltevo.nvpf.api.model.backup;

import com.soltevo.nvpf.api.model.ModelObject;
import com.soltevo.nvpf.api.model.datastore.Datastore;
import com.soltevo.nvpf.api.model.host.Host;
import com.soltevo.nvpf.api.model.virtualmachine.VirtualMachine;

import java.util.HashMap;

public class RestoreInfo
    extends ModelObject
{
    
    private static final long serialVersionUID = -5635472510344402708L;

    private Backup backup;
    private String backupUuid;
    private String entityName;
    private String entityUuid;
    
    private String esxHostId;
    private String dataStoreId;
    private boolean includeRDM;
    private boolean restartVM;
    
    private boolean vmRestore;
    
    private boolean inPlaceNFSRestore;
    
    private VirtualMachine virtualMachine;
    
    private boolean virtualDisksOnly;
    
    private Datastore[] availableDatastores;
    
    private String[] virtualDisks;
    
    private Datastore[] destinationDatastores;
    
    private Host[] availableHosts;
    
    /**
     * The map is created empty along with the object, so lookups work before any add. After
     * setRegisteredVMs, adds and lookups go to the caller's map instead.
     */
    private HashMap<String,Boolean> registeredVMs=new HashMap<String,Boolean>();
    
    /**
     * There is no getter or setter for this map. It is filled only by addVmToMoref and read only
     * by isMorefAvailableForEntity.
     */
    private HashMap<String, String> vmToMoref=new HashMap<String,String>();
    
    /**
     * A later call for the same uuid replaces the earlier value.
     */
    public void addVmRegistrationInfo(String vmUuid,Boolean b){
    	registeredVMs.put(vmUuid, b);
    }
    
    /**
     * Returns null for a uuid that was never added. Callers must tell that apart from
     * Boolean.FALSE before unboxing.
     */
    public Boolean getVmRegistrationInfo(String vmUuid){
    	return registeredVMs.get(vmUuid);
    }
    /**
     * Keys are VM names, not uuids. They must equal entityName exactly, including case, for
     * isMorefAvailableForEntity to find them.
     */
    public void addVmToMoref(String vmName, String vmMoref) {
    	vmToMoref.put(vmName,vmMoref);
	}
    
    /**
     * True only when a non-null moref is stored under the current entityName. For example, after
     * addVmToMoref("vm1", "m-7") this returns true for entityName "vm1" but false for "VM1".
     */
    public boolean isMorefAvailableForEntity()
    {
    	if(vmToMoref.get(entityName)==null)
    	{
    		return false;
    	}
    	else
    	{
    		return true;
    	}
    	
    }

	public String[] getVirtualDisks() {
		return virtualDisks;
	}

	public void setVirtualDisks(String[] virtualDisks) {
		this.virtualDisks = virtualDisks;
	}

    
    public Backup getBackup()
    {
        return backup;
    }

    public void setBackup(Backup backup)
    {
        this.backup = backup;
    }

    
    public String getBackupUuid()
    {
        return backupUuid;
    }

    public void setBackupUuid(String backupUuid)
    {
        this.backupUuid = backupUuid;
    }

    
    public String getEntityName()
    {
        return entityName;
    }

    public void setEntityName(String entityName)
    {
        this.entityName = entityName;
    }

    
    public String getEntityUuid()
    {
        return entityUuid;
    }

    public void setEntityUuid(String entityUuid)
    {
        this.entityUuid = entityUuid;
    }
    
    
    public String getEsxHostId()
    {
        return esxHostId;
    }

    public void setEsxHostId(String esxHostId)
    {
        this.esxHostId = esxHostId;
    }

    
    public String getDataStoreId()
    {
        return dataStoreId;
    }

    public void setDataStoreId(String dataStoreId)
    {
        this.dataStoreId = dataStoreId;
    }

    
    public boolean isIncludeRDM()
    {
        return includeRDM;
    }

    public void setIncludeRDM(boolean includeRDM)
    {
        this.includeRDM = includeRDM;
    }

    
    public boolean isRestartVM()
    {
        return restartVM;
    }

    public void setRestartVM(boolean restartVM)
    {
        this.restartVM = restartVM;
    }

    
    public boolean isVmRestore()
    {
        return vmRestore;
    }

    public void setVmRestore(boolean vmRestore)
    {
        this.vmRestore = vmRestore;
    }

    
    public boolean isInPlaceNFSRestore()
    {
        return inPlaceNFSRestore;
    }

    public void setInPlaceNFSRestore(boolean inPlaceNFSRestore)
    {
        this.inPlaceNFSRestore = inPlaceNFSRestore;
    }

    
    public VirtualMachine getVirtualMachine()
    {
        return virtualMachine;
    }

    public void setVirtualMachine(VirtualMachine virtualMachine)
    {
        this.virtualMachine = virtualMachine;
    }
    
    
    public boolean isVirtualDisksOnly()
    {
        return virtualDisksOnly;
    }

    public void setVirtualDisksOnly(boolean virtualDisksOnly)
    {
        this.virtualDisksOnly = virtualDisksOnly;
    }

    
    public Datastore[] getAvailableDatastores()
    {
        return availableDatastores;
    }

    public void setAvailableDatastores(Datastore[] availableDatastores)
    {
        this.availableDatastores = availableDatastores;
    }

    
    public Datastore[] getDestinationDatastores()
    {
        return destinationDatastores;
    }

    public void setDestinationDatastores(Datastore[] destinationDatastores)
    {
        this.destinationDatastores = destinationDatastores;
    }

    
    public Host[] getAvailableHosts()
    {
        return availableHosts;
    }

    public void setAvailableHosts(Host[] availableHosts)
    {
        this.availableHosts = availableHosts;
    }

	/**
	 * Returns the live map, not a copy, so changes made through it show up in
	 * getVmRegistrationInfo.
	 */
	public HashMap<String, Boolean> getRegisteredVMs() {
		return registeredVMs;
	}

	public void setRegisteredVMs(HashMap<String, Boolean> registeredVMs) {
		this.registeredVMs = registeredVMs;
	}
}
