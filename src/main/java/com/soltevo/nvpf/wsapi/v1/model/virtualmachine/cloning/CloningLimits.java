package com.soltevo.nvpf.wsapi.v1.model.virtualmachine.cloning;

import com.soltevo.nvpf.api.model.virtualmachine.cloning.GuestCustomizationSpec;

/**
 * SOAP mirror of {@link com.soltevo.nvpf.api.model.virtualmachine.cloning.CloningLimits},
 * with the same properties; VscWsApiImpl copies between the two with Dozer, which matches
 * properties by name.
 */
public class CloningLimits {

    /** id */
    private String id;

    /** vcenterServerUuid */
    private String vcenterServerUuid;

    /** vmMaxAvailablePorts */
    private int vmMaxAvailablePorts;

    /** vmHardwareVersion */
    private String vmHardwareVersion;

    /** upgradedHardwareVersion */
    private boolean upgradedHardwareVersion;

    /** inventoryItem */
    private InventoryItem inventoryItem;

    /** maxProcessor */
    private int maxProcessor;

    /** maxClones */
    private int maxClones;

    /** maxMemory */
    private int maxMemory;

    /** guestCustomizationSpecs */
    private GuestCustomizationSpec[] guestCustomizationSpecs;

    /** existingVMNames */
    private String[] existingVMNames;

    /** existingDatastoreNames */
    private String[] existingDatastoreNames;

    /** existingVolumeNames */
    private String[] existingVolumeNames;

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return the vcenterServerUuid
     */
    public String getVcenterServerUuid() {
        return vcenterServerUuid;
    }

    /**
     * @param vcenterServerUuid the vcenterServerUuid to set
     */
    public void setVcenterServerUuid(String vcenterServerUuid) {
        this.vcenterServerUuid = vcenterServerUuid;
    }

    /**
     * @return the vmMaxAvailablePorts
     */
    public int getVmMaxAvailablePorts() {
        // A new instance holds 0 here until it is set, so 0 cannot be told from a value that was
        // never filled in. The same holds for maxProcessor, maxClones and maxMemory.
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
     * @return the upgradedHardwareVersion
     */
    public boolean isUpgradedHardwareVersion() {
        // Read through "is", so the bean property is upgradedHardwareVersion. Dozer pairs it by
        // that name, so renaming this accessor pair drops the copy.
        return upgradedHardwareVersion;
    }

    /**
     * @param upgradedHardwareVersion the upgradedHardwareVersion to set
     */
    public void setUpgradedHardwareVersion(boolean upgradedHardwareVersion) {
        this.upgradedHardwareVersion = upgradedHardwareVersion;
    }

    /**
     * @return the inventoryItem
     */
    public InventoryItem getInventoryItem() {
        // Holds this package's InventoryItem, not the api one, so Dozer copies it property by
        // property as well.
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
        // Unlike the other nested types here, this is the api model class itself. A change to that
        // class changes what this SOAP class carries.
        return guestCustomizationSpecs;
    }

    /**
     * @param guestCustomizationSpecs the guestCustomizationSpecs to set
     */
    public void setGuestCustomizationSpecs(GuestCustomizationSpec[] guestCustomizationSpecs) {
        this.guestCustomizationSpecs = guestCustomizationSpecs;
    }

    /**
     * @return the existingVMNames
     */
    public String[] getExistingVMNames() {
        // The array is stored and returned as given, without a copy, so changing its elements
        // after the call changes this object. The same holds for the other name arrays.
        return existingVMNames;
    }

    /**
     * @param existingVMNames the existingVMNames to set
     */
    public void setExistingVMNames(String[] existingVMNames) {
        this.existingVMNames = existingVMNames;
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

    /**
     * @return the existingVolumeNames
     */
    public String[] getExistingVolumeNames() {
        return existingVolumeNames;
    }

    /**
     * @param existingVolumeNames the existingVolumeNames to set
     */
    public void setExistingVolumeNames(String[] existingVolumeNames) {
        this.existingVolumeNames = existingVolumeNames;
    }
}
