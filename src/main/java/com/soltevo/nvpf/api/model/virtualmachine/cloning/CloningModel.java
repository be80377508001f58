package com.soltevo.nvpf.api.model.virtualmachine.cloning;

import com.soltevo.nvpf.api.model.ModelObject;
import com.soltevo.nvpf.api.model.cb.ConnectionBroker;
import com.soltevo.nvpf.api.model.datastore.Datastore;
import com.soltevo.nvpf.api.model.virtualmachine.VirtualMachine;

/**
 * Full request for a cloning run, filled in by the caller and read by the cloning logic; it
 * carries no validation of its own.
 */
public class CloningModel extends ModelObject {
	
	private static final long serialVersionUID = -1704919288427735133L;
	
	private VirtualMachine virtualMachine;
	
	/**
	 * Field named with an is prefix, so the bean property is userPrivilegedToProvision.
	 */
	private boolean isUserPrivilegedToProvision;
	
	private boolean aligned;
	
	/**
	 * Source disk file names; the clone layer reads these together with the source virtual
	 * machine.
	 */
	private String[] vmdkFileNames;
	
	private String controllerID;
	
	private String custSpecification;
	
	private boolean powerOn;
	
	/**
	 * Names for the new machines; its length is not tied here to numberOfClones, so callers must
	 * keep the two consistent.
	 */
	private String[] newCloneNames;
	
	private InventoryItem destination;
	
	/**
	 * When false, destVmFolder is not expected to be read even if set.
	 */
	private boolean specifyDestVmFolder;
	
	private InventoryItem destVmFolder;
	
	/**
	 * Should stay within CloningLimits maxProcessor and maxMemory; nothing here checks that.
	 */
	private int virtualProcessors;
	
	/**
	 * Memory in megabytes as a long, while VirtualMachine stores memory as an int.
	 */
	private long memorySizeInMB;

	/**
	 * Rate at which new clones are powered on; zero is left to the caller to interpret.
	 */
	private int bootsPerMinute;

	private boolean createImportFile;

	private String connectionBrokerType;

	private Datastore datastore;

	private int numberOfClones;

	/**
	 * Switches between the simple and advanced cloning paths; the advanced-only fields are ignored
	 * otherwise.
	 */
	private boolean advancedCloning;
	
	/**
	 * When true a new pool is created; when false existingDesktopPoolName names the pool to join.
	 */
	private boolean newDesktopPool;
	
	private String existingDesktopPoolName;
	
	private ConnectionBroker viewServer;
	
	private boolean createNewDatastores;
	
	private DesktopPool[] desktopPools;
	
	private boolean dedicated;
	
	/**
	 * vFilerContext is meaningful only when useVFilerContext is true.
	 */
	private boolean useVFilerContext;
	
	private String vFilerContext;
	
	private String diskFormat;
	
	private String alignmentWarningMessage;

	private boolean upgradeHardwareVersion; //to upgrade the version of the virtual hardware after cloning
    /**
     * Computed from the source and host hardware versions; upgradeHardwareVersion should only be
     * set when this is true.
     */
    private boolean doesUpgradeHardwareVersionApply; //tells if the hardware version of the client being cloned is older compared to the host's version
	public boolean isUpgradeHardwareVersion()
	{
		return upgradeHardwareVersion;
	}

	public void setUpgradeHardwareVersion(boolean upgradeHardwareVersion)
	{
		this.upgradeHardwareVersion = upgradeHardwareVersion;
	}

	/**
	 * Getter uses get rather than is for a boolean, so some bean tools will not see it as a
	 * property.
	 */
	public boolean getDoesUpgradeHardwareVersionApply()
	{
		return doesUpgradeHardwareVersionApply;
	}

	public void setDoesUpgradeHardwareVersionApply(boolean doesUpgradeHardwareVersionApply)
	{
		this.doesUpgradeHardwareVersionApply = doesUpgradeHardwareVersionApply;
	}
	
	public String[] getNewCloneNames()
	{
		return newCloneNames;
	}

	public void setNewCloneNames(String[] newCloneNames)
	{
		this.newCloneNames = newCloneNames;
	}

	public boolean isPowerOn()
	{
		return powerOn;
	}

	public void setPowerOn(boolean powerOn)
	{
		this.powerOn = powerOn;
	}

	public boolean isSpecifyDestVmFolder()
	{
		return specifyDestVmFolder;
	}

	public void setSpecifyDestVmFolder(boolean specifyDestVmFolder)
	{
		this.specifyDestVmFolder = specifyDestVmFolder;
	}

	public int getVirtualProcessors() {
		return virtualProcessors;
	}

	public void setVirtualProcessors(int virtualProcessors) {
		this.virtualProcessors = virtualProcessors;
	}

	public long getMemorySizeInMB()
	{
		return memorySizeInMB;
	}

	public void setMemorySizeInMB(long memorySizeInMB)
	{
		this.memorySizeInMB = memorySizeInMB;
	}

	public int getBootsPerMinute()
	{
		return bootsPerMinute;
	}

	public void setBootsPerMinute(int bootsPerMinute)
	{
		this.bootsPerMinute = bootsPerMinute;
	}

	/**
	 * @return the createImportFile
	 */
	public boolean isCreateImportFile() {
		return createImportFile;
	}

	/**
	 * @param createImportFile
	 *            the createImportFile to set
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
	 * @return the virtualMachine
	 */
	public VirtualMachine getVirtualMachine() {
		return virtualMachine;
	}

	/**
	 * @param virtualMachine the virtualMachine to set
	 */
	public void setVirtualMachine(VirtualMachine virtualMachine) {
		this.virtualMachine = virtualMachine;
	}

	/**
	 * @return the isUserPrivilegedToProvision
	 */
	public boolean isUserPrivilegedToProvision() {
		return isUserPrivilegedToProvision;
	}

	/**
	 * @param isUserPrivilegedToProvision the isUserPrivilegedToProvision to set
	 */
	public void setUserPrivilegedToProvision(boolean isUserPrivilegedToProvision) {
		this.isUserPrivilegedToProvision = isUserPrivilegedToProvision;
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
	 * @return the destination
	 */
	public InventoryItem getDestination() {
		return destination;
	}

	/**
	 * @param destination the destination to set
	 */
	public void setDestination(InventoryItem destination) {
		this.destination = destination;
	}

	/**
	 * @return the destVmFolder
	 */
	public InventoryItem getDestVmFolder() {
		return destVmFolder;
	}

	/**
	 * @param destVmFolder the destVmFolder to set
	 */
	public void setDestVmFolder(InventoryItem destVmFolder) {
		this.destVmFolder = destVmFolder;
	}
	
	/**
	 * @return the datastore
	 */
	public Datastore getDatastore() {
		return datastore;
	}

	/**
	 * @param datastore the datastore to set
	 */
	public void setDatastore(Datastore datastore) {
		this.datastore = datastore;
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
	 * @return the existingDesktopPoolName
	 */
	public String getExistingDesktopPoolName()
	{
		return existingDesktopPoolName;
	}

	/**
	 * @param existingDesktopPoolName the existingDesktopPoolName to set
	 */
	public void setExistingDesktopPoolName(String existingDesktopPoolName)
	{
		this.existingDesktopPoolName = existingDesktopPoolName;
	}

	/**
	 * @return the viewServer
	 */
	public ConnectionBroker getViewServer()
	{
		return viewServer;
	}

	/**
	 * @param viewServer the viewServer to set
	 */
	public void setViewServer(ConnectionBroker viewServer)
	{
		this.viewServer = viewServer;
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
	 * @return the desktopPools
	 */
	public DesktopPool[] getDesktopPools() {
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
	 * @return the vmdkFileNames
	 */
	public String[] getVmdkFileNames() {
		return vmdkFileNames;
	}

	/**
	 * @param vmdkFileNames the vmdkFileNames to set
	 */
	public void setVmdkFileNames(String[] vmdkFileNames) {
		this.vmdkFileNames = vmdkFileNames;
	}

	public String getControllerID() {
		return controllerID;
	}

	public void setControllerID(String controllerID) {
		this.controllerID = controllerID;
	}

	public boolean isUseVFilerContext() {
		return useVFilerContext;
	}

	public void setUseVFilerContext(boolean useVFilerContext) {
		this.useVFilerContext = useVFilerContext;
	}

	/**
	 * Lower-case v after get keeps the bean property name as vFilerContext.
	 */
	public String getvFilerContext() {
		return vFilerContext;
	}

	public void setvFilerContext(String vFilerContext) {
		this.vFilerContext = vFilerContext;
	}

	public String getAlignmentWarningMessage() {
		return alignmentWarningMessage;
	}

	public void setAlignmentWarningMessage(String alignmentWarningMessage) {
		this.alignmentWarningMessage = alignmentWarningMessage;
	}
	
}
