package com.soltevo.nvpf.api.model.virtualmachine.cloning;

import com.soltevo.nvpf.api.model.ModelObject;

/**
 * Limits and existing names offered to the cloning wizard; callers use the name arrays to avoid
 * clashes with new clones, datastores and volumes.
 */
public class CloningLimits extends ModelObject {
	
	private static final long serialVersionUID = -4735157950658467762L;

	private int vmMaxAvailablePorts;
	
	private String vmHardwareVersion;
	
	/**
	 * Because the field itself starts with is, the bean accessors come out as
	 * isUpgradedHardwareVersion and setUpgradedHardwareVersion; renaming the field does not rename
	 * them.
	 */
	private boolean isUpgradedHardwareVersion;
	
	/**
	 * Root of the inventory tree in which a clone destination can be chosen.
	 */
	private InventoryItem inventoryItem;

	private int maxProcessor;

	/**
	 * Upper bounds used for the matching CloningModel requests; nothing in this class enforces
	 * them.
	 */
	private int maxClones;

	private int maxMemory;

	/**
	 * Specs available for selection; CloningModel refers to a chosen one only by name string.
	 */
	private GuestCustomizationSpec[] guestCustomizationSpecs;
	
	/**
	 * Arrays are held by reference and may be null when nothing was loaded.
	 */
	private String[] existingVMNames;
	
	private String[] existingDatastoreNames;

	private String[]  existingVolumeNames;
	
	public String[] getExistingVMNames()
	{
		return existingVMNames;
	}

	public void setExistingVMNames(String[] existingVMNames)
	{
		this.existingVMNames = existingVMNames;
	}
	
	/**
	 * @return the vmMaxAvailablePorts
	 */
	public int getVmMaxAvailablePorts() {
		return vmMaxAvailablePorts;
	}

	/**
	 * @param vmMaxAvailablePorts the vmMaxAvailablePorts to set
	 */
	public void setVmMaxAvailablePorts(int vmMaxAvailablePorts) {
		this.vmMaxAvailablePorts = vmMaxAvailablePorts;
	}

	/**
	 * @return the vmHardwareVersion
	 */
	public String getVmHardwareVersion() {
		return vmHardwareVersion;
	}

	/**
	 * @param vmHardwareVersion the vmHardwareVersion to set
	 */
	public void setVmHardwareVersion(String vmHardwareVersion) {
		this.vmHardwareVersion = vmHardwareVersion;
	}

	/**
	 * @return the isUpgradedHardwareVersion
	 */
	public boolean isUpgradedHardwareVersion() {
		return isUpgradedHardwareVersion;
	}

	/**
	 * @param isUpgradedHardwareVersion the isUpgradedHardwareVersion to set
	 */
	public void setUpgradedHardwareVersion(boolean isUpgradedHardwareVersion) {
		this.isUpgradedHardwareVersion = isUpgradedHardwareVersion;
	}

	/**
	 * @return the inventoryItem
	 */
	public InventoryItem getInventoryItem() {
		return inventoryItem;
	}

	/**
	 * @param inventoryItem the inventoryItem to set
	 */
	public void setInventoryItem(InventoryItem inventoryItem) {
		this.inventoryItem = inventoryItem;
	}

	/**
	 * @return the maxProcessor
	 */
	public int getMaxProcessor() {
		return maxProcessor;
	}

	/**
	 * @param maxProcessor the maxProcessor to set
	 */
	public void setMaxProcessor(int maxProcessor) {
		this.maxProcessor = maxProcessor;
	}

	/**
	 * @return the maxClones
	 */
	public int getMaxClones() {
		return maxClones;
	}

	/**
	 * @param maxClones the maxClones to set
	 */
	public void setMaxClones(int maxClones) {
		this.maxClones = maxClones;
	}

	/**
	 * @return the maxMemory
	 */
	public int getMaxMemory() {
		return maxMemory;
	}

	/**
	 * @param maxMemory the maxMemory to set
	 */
	public void setMaxMemory(int maxMemory) {
		this.maxMemory = maxMemory;
	}

	/**
	 * @return the guestCustomizationSpecs
	 */
	public GuestCustomizationSpec[] getGuestCustomizationSpecs() {
		return guestCustomizationSpecs;
	}

	/**
	 * @param guestCustomizationSpecs the guestCustomizationSpecs to set
	 */
	public void setGuestCustomizationSpecs(GuestCustomizationSpec[] guestCustomizationSpecs) {
		this.guestCustomizationSpecs = guestCustomizationSpecs;
	}

	/**
	 * @return the existingDatastoreNames
	 */
	public String[] getExistingDatastoreNames() {
		return existingDatastoreNames;
	}

	/**
	 * @param existingDatastoreNames the existingDatastoreNames to set
	 */
	public void setExistingDatastoreNames(String[] existingDatastoreNames) {
		this.existingDatastoreNames = existingDatastoreNames;
	}

	public String[] getExistingVolumeNames()
	{
		return existingVolumeNames;
	}

	public void setExistingVolumeNames(String[] existingVolumeNames)
	{
		this.existingVolumeNames = existingVolumeNames;
	}
}
