/*
 * Carries a restore request's identifiers for XML binding. These are the backup id and name,
 * virtual entity ids, VM id, ESX host id, storage id and destination datastore ids, plus the
 * includeRDM and restartVm flags. It has no logic beyond accessors. Unlike RestoreInfo, it holds
 * only ids and names rather than Backup, Datastore or Host objects.
 */
package com.soltevo.nvpf.api.model.backup;

import com.soltevo.nvpf.api.model.ModelObject;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class RestoreModel
    extends ModelObject
{

    private static final long serialVersionUID = 878610047364716749L;
    private String backupId;
    
    private String backupName;
    
    private String[] virtualEntityIds;
    
    private String virtualMachineId;
    
    private String esxHostId;

    private String storageId;
    
    /**
     * Both this array and the single destDatastoreId exist, each with its own accessors. Neither
     * value is derived from or kept in step with the other.
     */
    private String[] destDatastoreIds;
    
    /**
     * includeRDM and restartVm are false until set.
     */
    private boolean includeRDM;
    
    private String destDatastoreId;
    
    private boolean restartVm;

    public String getBackupId()
    {
        return backupId;
    }

    public void setBackupId(String backupId)
    {
        this.backupId = backupId;
    }

    
    public String getBackupName()
    {
        return backupName;
    }

    public void setBackupName(String backupName)
    {
        this.backupName = backupName;
    }

    
    public String[] getVirtualEntityIds()
    {
        return virtualEntityIds;
    }

    public void setVirtualEntityIds(String[] virtualEntityIds)
    {
        this.virtualEntityIds = virtualEntityIds;
    }

    
    public String getVirtualMachineId()
    {
        return virtualMachineId;
    }

    public void setVirtualMachineId(String virtualMachineId)
    {
        this.virtualMachineId = virtualMachineId;
    }

    
    public String getEsxHostId()
    {
        return esxHostId;
    }

    public void setEsxHostId(String esxHostId)
    {
        this.esxHostId = esxHostId;
    }
    
    public String getStorageId() {
    	return storageId;
    }
    
    public void setStorageId(String storageId) {
    	this.storageId  = storageId;
    }
    
    
    public String[] getDestDatastoreIds()
    {
        return destDatastoreIds;
    }

    public void setDestDatastoreIds(String[] destDatastoreIds)
    {
        this.destDatastoreIds = destDatastoreIds;
    }

    
    public boolean isIncludeRDM()
    {
        return includeRDM;
    }

    public void setIncludeRDM(boolean includeRDM)
    {
        this.includeRDM = includeRDM;
    }


	public String getDestDatastoreId() {
		return destDatastoreId;
	}


	public void setDestDatastoreId(String destDatastoreId) {
		this.destDatastoreId = destDatastoreId;
	}


	public boolean isRestartVm() {
		return restartVm;
	}


	public void setRestartVm(boolean restartVm) {
		this.restartVm = restartVm;
	}

	/**
	 * A static accessor for the serialization constant. It returns the same value whatever state
	 * any instance is in.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

   
}
