/*
 * Holds one virtual volume's identity and placement as a Serializable bean for JAXB and Jackson.
 * It records the volume's uuid and kind, the datastore, cluster, SVM and FlexVol it sits in, a
 * target FlexVol, file path, protocol, size and space setting, plus key-value metadata and storage
 * profile names. The fields are package-private, so same-package code may read or write them
 * directly as well as through the accessors. Nothing is computed or validated: each setter stores
 * its argument, each getter returns it, and toString renders most fields into one line.
 */
package com.soltevo.nvpf.api.modelv3.vvol;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class VVolData implements Serializable { 
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Nested, so callers refer to it as VVolData.VvolType. The type field holds one of these five
	 * constants or null.
	 */
	public enum VvolType { METADATA, DATA, SWAP, OTHER, MEMORY }; 
	
	String uuid;  
	
	VvolType type;  

     String datastoreName;  
     String datastoreMoRef;
     String clusterName;
     String clusterUuid;
     String svmName;
     String svmUuid;
     String flexVolName;
     String flexVolUuid;
     /**
      * isSAN and sizeInMB are primitives, so they default to false and 0, and NON_NULL still
      * writes them to JSON.
      */
     boolean isSAN;
     String targetflexVolName;
     String targetflexVolUuid;
     String vvolName;
     String filePath;
     String osType;
     String protocol;
     /**
      * keyValuePairs and vmStorageProfileNames start as null, so readers must handle null before
      * iterating.
      */
     List<KeyValuePair> keyValuePairs;
     long sizeInMB;
     String spaceSetting;
     String ancestorRelationship;
     List<String> vmStorageProfileNames;

	/**
	 * @return the svmName
	 */
	public String getSvmName() {
		return svmName;
	}

	/**
	 * @param svmName the svmName to set
	 */
	public void setSvmName(String svmName) {
		this.svmName = svmName;
	}

	/**
	 * @return the svmUuid
	 */
	public String getSvmUuid() {
		return svmUuid;
	}

	/**
	 * @param svmUuid the svmUuid to set
	 */
	public void setSvmUuid(String svmUuid) {
		this.svmUuid = svmUuid;
	}

	/**
	 * @return the vmStorageProfileNames
	 */
	public List<String> getVmStorageProfileNames() {
		// Returns the stored list itself, not a copy, so changes made through it affect this
		// object.
		return vmStorageProfileNames;
	}

    public String getAncestorRelationship()
    {
        return ancestorRelationship;
    }

    public String getClusterName()
    {
        return clusterName;
    }

    public String getClusterUuid()
    {
        return clusterUuid;
    }

    public String getDatastoreMoRef() {
		return datastoreMoRef;
	}
    
    public String getDatastoreName()
    {
        return datastoreName;
    }

    public String getFilePath()
    {
        return filePath;
    }

    public String getFlexVolName()
    {
        return flexVolName;
    }

    public String getFlexVolUuid()
    {
        return flexVolUuid;
    }

    public List<KeyValuePair> getKeyValuePairs()
    {
        return keyValuePairs;
    }

    public String getOsType()
    {
        return osType;
    }

    public String getProtocol()
    {
        return protocol;
    }

    public long getSizeInMB()
    {
        return sizeInMB;
    }

    public String getSpaceSetting()
    {
        return spaceSetting;
    }

    /**
     * Reads the same svmName field as getSvmName, so both spellings always agree. setSVMName and
     * setSvmName likewise write one field.
     */
    public String getSVMName()
    {
        return svmName;
    }

    /**
     * Reads the same field as getSvmUuid. Either setter spelling updates what both getters return.
     */
    public String getSVMUuid()
    {
        return svmUuid;
    }

    public String getTargetflexVolName()
    {
        return targetflexVolName;
    }

    public String getTargetflexVolUuid()
    {
        return targetflexVolUuid;
    }

    public VvolType getType()
    {
        return type;
    }

    public String getUuid()
    {
        return uuid;
    }

    public String getVvolName()
    {
        return vvolName;
    }
    
    /**
     * Read as isSAN and written as setSAN. Returns false until set.
     */
    public boolean isSAN()
    {
        return isSAN;
    }

    public void setAncestorRelationship(String ancestorRelationship)
	{
		this.ancestorRelationship = ancestorRelationship;
	}

    public void setClusterName(String clusterName)
    {
        this.clusterName = clusterName;
    }

    public void setClusterUuid(String clusterId)
    {
        this.clusterUuid = clusterId;
    }
    
    public void setDatastoreMoRef(String datastoreMoRef) {
		this.datastoreMoRef = datastoreMoRef;
	}

    public void setDatastoreName(String storageContainerName_datastoreName)
    {
        this.datastoreName = storageContainerName_datastoreName;
    }

    public void setFilePath(String filePath)
    {
        this.filePath = filePath;
    }

    public void setFlexVolName(String flexVolName)
    {
        this.flexVolName = flexVolName;
    }

    public void setFlexVolUuid(String flexVolId)
    {
        this.flexVolUuid = flexVolId;
    }

    /**
     * Keeps the caller's list reference. Null is accepted and stays null.
     */
    public void setKeyValuePairs(List<KeyValuePair> keyValuePairs)
    {
        this.keyValuePairs = keyValuePairs;
    }

    public void setOsType(String osType)
    {
        this.osType = osType;
    }

    public void setProtocol(String protocol)
    {
        this.protocol = protocol;
    }

    public void setSAN(boolean isSAN)
    {
        this.isSAN = isSAN;
    }

    /**
     * No unit conversion or sign check is applied, so a negative or zero size is stored unchanged.
     */
    public void setSizeInMB(long sizeInMB)
    {
        this.sizeInMB = sizeInMB;
    }

    public void setSpaceSetting(String spaceSetting)
    {
        this.spaceSetting = spaceSetting;
    }

    public void setSVMName(String sVMName)
    {
        this.svmName = sVMName;
    }

    public void setSVMUuid(String svmId)
    {
        this.svmUuid = svmId;
    }

    public void setTargetflexVolName(String targetflexVolName)
    {
        this.targetflexVolName = targetflexVolName;
    }

    public void setTargetflexVolUuid(String targetflexVolUuid)
    {
        this.targetflexVolUuid = targetflexVolUuid;
    }

    public void setType(VvolType vvolType)
    {
        this.type = vvolType;
    }

    public void setUuid(String uuid)
    {
        this.uuid = uuid;
    }

    public void setVvolName(String vvolName)
    {
        this.vvolName = vvolName;
    }

	/**
	 * @param vmStorageProfileNames the vmStorageProfileNames to set
	 */
	public void setVmStorageProfileNames(List<String> vmStorageProfileNames) {
		this.vmStorageProfileNames = vmStorageProfileNames;
	}

    /**
     * Covers identity, placement, size, space setting and key-value pairs, but leaves out
     * filePath, osType, protocol, ancestorRelationship and vmStorageProfileNames. Null fields
     * print as "null", and the list prints through its own toString.
     */
    @Override
    public String toString()
    {
        return "VVolData [uuid=" + uuid + ", type=" + type + ", datastoreName=" + datastoreName + ", datastoreMoRef="
                + datastoreMoRef + ", clusterName=" + clusterName + ", clusterUuid=" + clusterUuid + ", svmName="
                + svmName + ", svmUuid=" + svmUuid + ", flexVolName=" + flexVolName + ", flexVolUuid=" + flexVolUuid
                + ", isSAN=" + isSAN + ", targetflexVolName=" + targetflexVolName + ", targetflexVolUuid="
                + targetflexVolUuid + ", vvolName=" + vvolName + ", sizeInMB=" + sizeInMB + ", spaceSetting=" + spaceSetting
                + ", keyValuePairs=" + keyValuePairs + "]";
    }
    
}
