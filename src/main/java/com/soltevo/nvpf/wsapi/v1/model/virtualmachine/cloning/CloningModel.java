package com.soltevo.nvpf.wsapi.v1.model.virtualmachine.cloning;

import com.soltevo.nvpf.wsapi.v1.model.cb.ConnectionBroker;
import com.soltevo.nvpf.wsapi.v1.model.virtualmachine.VirtualMachine;

import org.dozer.Mapping;

/**
 * SOAP form of {@link com.soltevo.nvpf.api.model.virtualmachine.cloning.CloningModel}. It has the
 * same properties, except that the caller names the targets by reference instead of passing
 * objects: destinationHostMoRef for destination, destControllerId / parentControllerId for
 * controllerID, datastoreMoRef for datastore, and it uses specifiedDestinationVmFolder,
 * memorySizeInMb and useVfilerContext for specifyDestVmFolder, memorySizeInMB and
 * useVFilerContext. createClones copies it field by field and resolves the references;
 * checkDatastoreSpace copies it with Dozer, which matches properties by name (the {@link Mapping}
 * annotations pair the three renamed ones with theirs), so the references do not reach the
 * service there.
 */
public class CloningModel {

    /** id */
    private String id;

    /** vcenterServerUuid */
    private String vcenterServerUuid;

    /** virtualMachine */
    private VirtualMachine virtualMachine;

    /** userPrivilegedToProvision */
    private boolean userPrivilegedToProvision;

    /** aligned */
    private boolean aligned;

    /** vmdkFileNames */
    private String[] vmdkFileNames;

    /** custSpecification */
    private String custSpecification;

    /** powerOn */
    private boolean powerOn;

    /** newCloneNames */
    private String[] newCloneNames;

    /** destVmFolder */
    private InventoryItem destVmFolder;

    /** virtualProcessors */
    private int virtualProcessors;

    /** bootsPerMinute */
    private int bootsPerMinute;

    /** createImportFile */
    private boolean createImportFile;

    /** connectionBrokerType */
    private String connectionBrokerType;

    /** numberOfClones */
    private int numberOfClones;

    /** advancedCloning */
    private boolean advancedCloning;

    /** newDesktopPool */
    private boolean newDesktopPool;

    /** existingDesktopPoolName */
    private String existingDesktopPoolName;

    /** viewServer */
    private ConnectionBroker viewServer;

    /** createNewDatastores */
    private boolean createNewDatastores;

    /** desktopPools */
    private DesktopPool[] desktopPools;

    /** dedicated */
    private boolean dedicated;

    /** vFilerContext */
    private String vFilerContext;

    /** diskFormat */
    private String diskFormat;

    /** alignmentWarningMessage */
    private String alignmentWarningMessage;

    /** upgradeHardwareVersion */
    private boolean upgradeHardwareVersion;

    /** doesUpgradeHardwareVersionApply */
    private boolean doesUpgradeHardwareVersionApply;

    /** Managed object reference of the destination host or cluster ("HostSystem:host-1" style). */
    private String destinationHostMoRef;

    /** Storage system the clones go to. */
    private String destControllerId;

    /** Parent storage system of destControllerId; used in its place when set. */
    private String parentControllerId;

    /** Managed object reference of the datastore the clones go to. */
    private String datastoreMoRef;

    /** Whether the clones go into a chosen VM folder. */
    private boolean specifiedDestinationVmFolder;

    /** Memory of each clone in MB. */
    private Long memorySizeInMb;

    /** Whether vFilerContext names the vFiler / SVM of destControllerId to provision on. */
    private boolean useVfilerContext;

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
     * @return the virtualMachine
     */
    public VirtualMachine getVirtualMachine() {
        // Holds the SOAP VirtualMachine, which Dozer also copies by property name.
        return virtualMachine;
    }

    /**
     * @param virtualMachine the virtualMachine to set
     */
    public void setVirtualMachine(VirtualMachine virtualMachine) {
        this.virtualMachine = virtualMachine;
    }

    /**
     * @return the userPrivilegedToProvision
     */
    public boolean isUserPrivilegedToProvision() {
        return userPrivilegedToProvision;
    }

    /**
     * @param userPrivilegedToProvision the userPrivilegedToProvision to set
     */
    public void setUserPrivilegedToProvision(boolean userPrivilegedToProvision) {
        this.userPrivilegedToProvision = userPrivilegedToProvision;
    }

    /**
     * @return the aligned
     */
    public boolean isAligned() {
        return aligned;
    }

    /**
     * @param aligned the aligned to set
     */
    public void setAligned(boolean aligned) {
        this.aligned = aligned;
    }

    /**
     * @return the vmdkFileNames
     */
    public String[] getVmdkFileNames() {
        // Stored and returned as given, with no copy, so edits to the array after the call show
        // through this object.
        return vmdkFileNames;
    }

    /**
     * @param vmdkFileNames the vmdkFileNames to set
     */
    public void setVmdkFileNames(String[] vmdkFileNames) {
        this.vmdkFileNames = vmdkFileNames;
    }

    /**
     * @return the custSpecification
     */
    public String getCustSpecification() {
        return custSpecification;
    }

    /**
     * @param custSpecification the custSpecification to set
     */
    public void setCustSpecification(String custSpecification) {
        this.custSpecification = custSpecification;
    }

    /**
     * @return the powerOn
     */
    public boolean isPowerOn() {
        return powerOn;
    }

    /**
     * @param powerOn the powerOn to set
     */
    public void setPowerOn(boolean powerOn) {
        this.powerOn = powerOn;
    }

    /**
     * @return the newCloneNames
     */
    public String[] getNewCloneNames() {
        // Nothing here ties the length of this array to numberOfClones. Each one is set on its
        // own.
        return newCloneNames;
    }

    /**
     * @param newCloneNames the newCloneNames to set
     */
    public void setNewCloneNames(String[] newCloneNames) {
        this.newCloneNames = newCloneNames;
    }

    /**
     * @return the destVmFolder
     */
    public InventoryItem getDestVmFolder() {
        // Kept apart from specifiedDestinationVmFolder. This class does not check that a folder is
        // given when that flag is true.
        return destVmFolder;
    }

    /**
     * @param destVmFolder the destVmFolder to set
     */
    public void setDestVmFolder(InventoryItem destVmFolder) {
        this.destVmFolder = destVmFolder;
    }

    /**
     * @return the virtualProcessors
     */
    public int getVirtualProcessors() {
        return virtualProcessors;
    }

    /**
     * @param virtualProcessors the virtualProcessors to set
     */
    public void setVirtualProcessors(int virtualProcessors) {
        this.virtualProcessors = virtualProcessors;
    }

    /**
     * @return the bootsPerMinute
     */
    public int getBootsPerMinute() {
        return bootsPerMinute;
    }

    /**
     * @param bootsPerMinute the bootsPerMinute to set
     */
    public void setBootsPerMinute(int bootsPerMinute) {
        // Like the other int and boolean fields, this is 0 or false until set, so an unset value
        // cannot be told from a real 0 or false.
        this.bootsPerMinute = bootsPerMinute;
    }

    /**
     * @return the createImportFile
     */
    public boolean isCreateImportFile() {
        return createImportFile;
    }

    /**
     * @param createImportFile the createImportFile to set
     */
    public void setCreateImportFile(boolean createImportFile) {
        this.createImportFile = createImportFile;
    }

    /**
     * @return the connectionBrokerType
     */
    public String getConnectionBrokerType() {
        return connectionBrokerType;
    }

    /**
     * @param connectionBrokerType the connectionBrokerType to set
     */
    public void setConnectionBrokerType(String connectionBrokerType) {
        this.connectionBrokerType = connectionBrokerType;
    }

    /**
     * @return the numberOfClones
     */
    public int getNumberOfClones() {
        return numberOfClones;
    }

    /**
     * @param numberOfClones the numberOfClones to set
     */
    public void setNumberOfClones(int numberOfClones) {
        this.numberOfClones = numberOfClones;
    }

    /**
     * @return the advancedCloning
     */
    public boolean isAdvancedCloning() {
        return advancedCloning;
    }

    /**
     * @param advancedCloning the advancedCloning to set
     */
    public void setAdvancedCloning(boolean advancedCloning) {
        this.advancedCloning = advancedCloning;
    }

    /**
     * @return the newDesktopPool
     */
    public boolean isNewDesktopPool() {
        return newDesktopPool;
    }

    /**
     * @param newDesktopPool the newDesktopPool to set
     */
    public void setNewDesktopPool(boolean newDesktopPool) {
        this.newDesktopPool = newDesktopPool;
    }

    /**
     * @return the existingDesktopPoolName
     */
    public String getExistingDesktopPoolName() {
        return existingDesktopPoolName;
    }

    /**
     * @param existingDesktopPoolName the existingDesktopPoolName to set
     */
    public void setExistingDesktopPoolName(String existingDesktopPoolName) {
        this.existingDesktopPoolName = existingDesktopPoolName;
    }

    /**
     * @return the viewServer
     */
    public ConnectionBroker getViewServer() {
        // Holds the SOAP ConnectionBroker, which Dozer also copies by property name.
        return viewServer;
    }

    /**
     * @param viewServer the viewServer to set
     */
    public void setViewServer(ConnectionBroker viewServer) {
        this.viewServer = viewServer;
    }

    /**
     * @return the createNewDatastores
     */
    public boolean isCreateNewDatastores() {
        return createNewDatastores;
    }

    /**
     * @param createNewDatastores the createNewDatastores to set
     */
    public void setCreateNewDatastores(boolean createNewDatastores) {
        this.createNewDatastores = createNewDatastores;
    }

    /**
     * @return the desktopPools
     */
    public DesktopPool[] getDesktopPools() {
        // Stored and returned as given, without a copy.
        return desktopPools;
    }

    /**
     * @param desktopPools the desktopPools to set
     */
    public void setDesktopPools(DesktopPool[] desktopPools) {
        this.desktopPools = desktopPools;
    }

    /**
     * @return the dedicated
     */
    public boolean isDedicated() {
        return dedicated;
    }

    /**
     * @param dedicated the dedicated to set
     */
    public void setDedicated(boolean dedicated) {
        this.dedicated = dedicated;
    }

    /**
     * @return the vFilerContext
     */
    public String getvFilerContext() {
        // Named so that the JavaBeans property is "vFilerContext", because the bean rules
        // lowercase only the first letter. "getVFilerContext" would instead give "VFilerContext",
        // since a name that starts with two capitals is kept as is, and Dozer would then no longer
        // pair it by name.
        return vFilerContext;
    }

    /**
     * @param vFilerContext the vFilerContext to set
     */
    public void setvFilerContext(String vFilerContext) {
        this.vFilerContext = vFilerContext;
    }

    /**
     * @return the diskFormat
     */
    public String getDiskFormat() {
        return diskFormat;
    }

    /**
     * @param diskFormat the diskFormat to set
     */
    public void setDiskFormat(String diskFormat) {
        this.diskFormat = diskFormat;
    }

    /**
     * @return the alignmentWarningMessage
     */
    public String getAlignmentWarningMessage() {
        return alignmentWarningMessage;
    }

    /**
     * @param alignmentWarningMessage the alignmentWarningMessage to set
     */
    public void setAlignmentWarningMessage(String alignmentWarningMessage) {
        this.alignmentWarningMessage = alignmentWarningMessage;
    }

    /**
     * @return the upgradeHardwareVersion
     */
    public boolean isUpgradeHardwareVersion() {
        return upgradeHardwareVersion;
    }

    /**
     * @param upgradeHardwareVersion the upgradeHardwareVersion to set
     */
    public void setUpgradeHardwareVersion(boolean upgradeHardwareVersion) {
        this.upgradeHardwareVersion = upgradeHardwareVersion;
    }

    /**
     * @return the doesUpgradeHardwareVersionApply
     */
    public boolean getDoesUpgradeHardwareVersionApply() {
        // A boolean read through "get" still forms the property doesUpgradeHardwareVersionApply.
        // Switching the prefix to "is" keeps the same property name.
        return doesUpgradeHardwareVersionApply;
    }

    /**
     * @param doesUpgradeHardwareVersionApply the doesUpgradeHardwareVersionApply to set
     */
    public void setDoesUpgradeHardwareVersionApply(boolean doesUpgradeHardwareVersionApply) {
        this.doesUpgradeHardwareVersionApply = doesUpgradeHardwareVersionApply;
    }

    /**
     * @return the destinationHostMoRef
     */
    public String getDestinationHostMoRef() {
        // No property of this name exists on the api model, so Dozer copies nothing from it. This
        // class does not check the form shown in the field comment.
        return destinationHostMoRef;
    }

    /**
     * @param destinationHostMoRef the destinationHostMoRef to set
     */
    public void setDestinationHostMoRef(String destinationHostMoRef) {
        this.destinationHostMoRef = destinationHostMoRef;
    }

    /**
     * @return the destControllerId
     */
    public String getDestControllerId() {
        return destControllerId;
    }

    /**
     * @param destControllerId the destControllerId to set
     */
    public void setDestControllerId(String destControllerId) {
        this.destControllerId = destControllerId;
    }

    /**
     * @return the parentControllerId
     */
    public String getParentControllerId() {
        return parentControllerId;
    }

    /**
     * @param parentControllerId the parentControllerId to set
     */
    public void setParentControllerId(String parentControllerId) {
        this.parentControllerId = parentControllerId;
    }

    /**
     * @return the datastoreMoRef
     */
    public String getDatastoreMoRef() {
        return datastoreMoRef;
    }

    /**
     * @param datastoreMoRef the datastoreMoRef to set
     */
    public void setDatastoreMoRef(String datastoreMoRef) {
        this.datastoreMoRef = datastoreMoRef;
    }

    /**
     * @return the specifiedDestinationVmFolder
     */
    @Mapping("specifyDestVmFolder")
    public boolean isSpecifiedDestinationVmFolder() {
        // The annotation value must spell the api property exactly, including case. A change to
        // that string breaks the pairing with specifyDestVmFolder.
        return specifiedDestinationVmFolder;
    }

    /**
     * @param specifiedDestinationVmFolder the specifiedDestinationVmFolder to set
     */
    public void setSpecifiedDestinationVmFolder(boolean specifiedDestinationVmFolder) {
        this.specifiedDestinationVmFolder = specifiedDestinationVmFolder;
    }

    /**
     * @return the memorySizeInMb
     */
    @Mapping("memorySizeInMB")
    public Long getMemorySizeInMb() {
        // Memory of each clone in MB, so 4 GB is 4096. Null means not given, and unboxing it into
        // a long throws NullPointerException. The two property names differ only in the case of
        // the last letter, which matching by name does not bridge.
        return memorySizeInMb;
    }

    /**
     * @param memorySizeInMb the memorySizeInMb to set
     */
    public void setMemorySizeInMb(Long memorySizeInMb) {
        this.memorySizeInMb = memorySizeInMb;
    }

    /**
     * @return the useVfilerContext
     */
    @Mapping("useVFilerContext")
    public boolean isUseVfilerContext() {
        // Differs from "useVFilerContext" only in the case of the F. vFilerContext is kept as set
        // whatever this flag holds, because nothing here clears it.
        return useVfilerContext;
    }

    /**
     * @param useVfilerContext the useVfilerContext to set
     */
    public void setUseVfilerContext(boolean useVfilerContext) {
        this.useVfilerContext = useVfilerContext;
    }
}
