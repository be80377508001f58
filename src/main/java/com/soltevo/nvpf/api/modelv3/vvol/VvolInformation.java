/*
 * Collects what is reported about a single virtual volume: where it is stored, its key-value
 * metadata, its uuid, type and ancestry as strings, any error or compliance message, two boolean
 * flags, its size, space setting and storage profile names. It is a plain Serializable bean for
 * JAXB and Jackson. Each setter stores its argument and each getter returns it, with no derivation
 * between fields.
 */
package com.soltevo.nvpf.api.modelv3.vvol;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.api.model.storagemapping.StorageLocation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class VvolInformation implements Serializable {

	private static final long serialVersionUID = 1L;

	private StorageLocation storageLocation; 

	/**
	 * Starts as an empty list, so NON_NULL still emits it as an empty array when nothing is added.
	 * vmStorageProfileNames starts null and is omitted until set.
	 */
	private List<KeyValuePair> keyValuePairs = new ArrayList<KeyValuePair>();
	

	private String vvolUuid;
	

	private String errorMessage; 

	private String complianceMessage;
	

	private String ancestorOf;
	

	private String ancestorType;
	

	/**
	 * Held as a plain string, so any text is accepted rather than the fixed set of kinds in
	 * VVolData.VvolType.
	 */
	private String vvolType;
	
	/**
	 * Exposed through isEffectivelyHosed and setEffectivelyHosed. Both booleans default to false
	 * and, as primitives, are always written to JSON.
	 */
	private boolean isEffectivelyHosed;
	
	private boolean vsphereHAVvols;

	private long sizeInMB;
	
	private List<String> vmStorageProfileNames;

    private String spaceSetting;
	
	public String getAncestorOf() {
		return ancestorOf;
	}

	public String getAncestorType() {
		return ancestorType;
	}

	public String getComplianceMessage() {
		return complianceMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public List<KeyValuePair> getKeyValuePairs() {
		return keyValuePairs;
	}

	public long getSizeInMB() {
		return sizeInMB;
	}

	/**
	 * @return the spaceSetting
	 */
	public String getSpaceSetting() {
		return spaceSetting;
	}

	public StorageLocation getStorageLocation() {
		return storageLocation;
	}

	/**
	 * @return the vmStorageProfileNames
	 */
	public List<String> getVmStorageProfileNames() {
		return vmStorageProfileNames;
	}

	public String getVvolType() {
		return vvolType;
	}

	public String getVvolUuid() {
		return vvolUuid;
	}

	public boolean isEffectivelyHosed() {
		return isEffectivelyHosed;
	}

	public boolean isVsphereHAVvols() {
		return vsphereHAVvols;
	}

	public void setAncestorOf(String ancestorOf) {
		this.ancestorOf = ancestorOf;
	}

	public void setAncestorType(String ancestorType) {
		this.ancestorType = ancestorType;
	}

	public void setComplianceMessage(String complianceMessage) {
		this.complianceMessage = complianceMessage;
	}

	public void setEffectivelyHosed(boolean isEffectivelyHosed) {
		this.isEffectivelyHosed = isEffectivelyHosed;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	/**
	 * Stores the given reference as is. Passing null replaces the initial empty list, after which
	 * getKeyValuePairs returns null.
	 */
	public void setKeyValuePairs(List<KeyValuePair> keyValuePairs) {
		this.keyValuePairs = keyValuePairs;
	}

	public void setSizeInMB(long sizeInMB) {
		this.sizeInMB = sizeInMB;
	}

	/**
	 * @param spaceSetting the spaceSetting to set
	 */
	public void setSpaceSetting(String spaceSetting) {
		this.spaceSetting = spaceSetting;
	} 

	public void setStorageLocation(StorageLocation storageLocation) {
		this.storageLocation = storageLocation;
	}

	public void setVmStorageProfileNames(List<String> vmStorageProfileNames) {
		this.vmStorageProfileNames = vmStorageProfileNames;
	}

	public void setVsphereHAVvols(boolean vsphereHAVvols) {
		this.vsphereHAVvols = vsphereHAVvols;
	}
	
	public void setVvolType(String vvolType) {
		this.vvolType = vvolType;
	}

	public void setVvolUuid(String vvolUuid) {
		this.vvolUuid = vvolUuid;
	}

}
