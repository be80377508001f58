/*
 * Carries the data about one virtual machine between layers: identifiers, power state, files and
 * disks, hardware and memory limits, flags about cloning and disk layout, per-datastore usage and
 * connection settings. Every accessor only reads or overwrites its field, and nothing is derived
 * or checked, so keeping related fields consistent, such as powerState and displayPowerState, is
 * up to the code that fills the object. Array fields are stored and returned by reference, so a
 * caller that changes an array after setting it also changes what this object holds.
 */
package com.soltevo.nvpf.api.model.virtualmachine;

import com.soltevo.nvpf.api.model.ModelObject;
import com.soltevo.nvpf.api.model.virtualmachine.cloning.GuestCustomizationSpec;

public class VirtualMachine extends ModelObject
{

	private static final long serialVersionUID = -5945348445099077774L;
	private String              name;
	/**
	 * Numeric power state; displayPowerState is a separate text form and neither setter updates
	 * the other, so both must be set together.
	 */
	private int        		powerState;
	private String 				displayPowerState;
	/**
	 * Each entry describes one file of the machine; VirtualMachineFile.isConfigurationFile picks
	 * out the configuration file among them.
	 */
	private VirtualMachineFile[] vmFiles;
	private String moref;
	private String uuid;
	/**
	 * The accessors for this field are named getvDisks and setvDisks, which under JavaBeans naming
	 * gives the property name vDisks; renaming them changes that property name.
	 */
	private String[] vDisks;
	private String hardwareVersion;
	private int maxAvailablePorts;
	/**
	 * Memory size in megabytes as an int; 0 until set.
	 */
	private int vmMemoryInMb;
	private String instanceUuid;
	/**
	 * Kept as a String, so no date format is enforced here.
	 */
	private String lastDeployedDate;
	private GuestCustomizationSpec guestCustomizationSpec;
	private boolean cloneParent;
	/**
	 * entirelyFlat and entirelySparse are independent flags; nothing here stops both being true or
	 * both false.
	 */
	private boolean entirelyFlat;
	private boolean entirelySparse;
	private boolean template;
	private boolean partialBackup;
	/**
	 * One DatastoreVmUsage per datastore the machine uses; null until set, not an empty array.
	 */
	private DatastoreVmUsage[] datastoreUsage;
	private String username;
	private String password;
	/**
	 * Defaults to 0 until set; no range check is made.
	 */
	private int port;

	public String getMoref()
	{
		return moref;
	}

	public void setMoref(String moref)
	{
		this.moref = moref;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public int getPowerState()
	{
		return powerState;
	}

	public void setPowerState(int powerState)
	{
		this.powerState = powerState;
	}

	
	
	public String getDisplayPowerState() {
		return displayPowerState;
	}

	public void setDisplayPowerState(String displayPowerState) {
		this.displayPowerState = displayPowerState;
	}

	public String [] getvDisks() {
		return vDisks;
	}

	/**
	 * Stores the caller's array itself, so later changes to that array show through getvDisks.
	 */
	public void setvDisks(String [] vDisks) {
		this.vDisks = vDisks;
	}
	
	public String getHardwareVersion() {
		return hardwareVersion;
	}

	public void setHardwareVersion(String hardwareVersion) {
		this.hardwareVersion = hardwareVersion;
	}

	public int getMaxAvailablePorts() {
		return maxAvailablePorts;
	}

	public void setMaxAvailablePorts(int maxAvailablePorts) {
		this.maxAvailablePorts = maxAvailablePorts;
	}

	public int getVmMemoryInMb() {
		return vmMemoryInMb;
	}

	public void setVmMemoryInMb(int vmMemoryInMb) {
		this.vmMemoryInMb = vmMemoryInMb;
	}

	public VirtualMachineFile[] getVmFiles() {
		return vmFiles;
	}

	public void setVmFiles(VirtualMachineFile[] vmFiles) {
		this.vmFiles = vmFiles;
	}

	/**
	 * @return the instanceUuid
	 */
	public String getInstanceUuid() {
		return instanceUuid;
	}

	/**
	 * @param instanceUuid the instanceUuid to set
	 */
	public void setInstanceUuid(String instanceUuid) {
		this.instanceUuid = instanceUuid;
	}

	/**
	 * @return the lastDeployedDate
	 */
	public String getLastDeployedDate() {
		return lastDeployedDate;
	}

	/**
	 * @param lastDeployedDate the lastDeployedDate to set
	 */
	public void setLastDeployedDate(String lastDeployedDate) {
		this.lastDeployedDate = lastDeployedDate;
	}

	public GuestCustomizationSpec getGuestCustomizationSpec() {
		return guestCustomizationSpec;
	}

	public void setGuestCustomizationSpec(GuestCustomizationSpec guestCustomizationSpec) {
		this.guestCustomizationSpec = guestCustomizationSpec;
	}

	/**
	 * @return the cloneParent
	 */
	public boolean isCloneParent() {
		return cloneParent;
	}

	/**
	 * @param cloneParent the cloneParent to set
	 */
	public void setCloneParent(boolean cloneParent) {
		this.cloneParent = cloneParent;
	}

	/**
	 * @return the entirelyFlat
	 */
	public boolean isEntirelyFlat() {
		return entirelyFlat;
	}

	/**
	 * @param entirelyFlat the entirelyFlat to set
	 */
	public void setEntirelyFlat(boolean entirelyFlat) {
		this.entirelyFlat = entirelyFlat;
	}

	/**
	 * @return the entirelySparse
	 */
	public boolean isEntirelySparse() {
		return entirelySparse;
	}

	/**
	 * @param entirelySparse the entirelySparse to set
	 */
	public void setEntirelySparse(boolean entirelySparse) {
		this.entirelySparse = entirelySparse;
	}

	/**
	 * @return the template
	 */
	public boolean isTemplate() {
		return template;
	}

	/**
	 * @param template the template to set
	 */
	public void setTemplate(boolean template) {
		this.template = template;
	}

	/**
	 * @return the partialBackup
	 */
	public boolean isPartialBackup() {
		return partialBackup;
	}

	/**
	 * @param partialBackup the partialBackup to set
	 */
	public void setPartialBackup(boolean partialBackup) {
		this.partialBackup = partialBackup;
	}

	/**
	 * @return the datastoreUsage
	 */
	public DatastoreVmUsage[] getDatastoreUsage() {
		return datastoreUsage;
	}

	/**
	 * @param datastoreUsage the datastoreUsage to set
	 */
	public void setDatastoreUsage(DatastoreVmUsage[] datastoreUsage) {
		this.datastoreUsage = datastoreUsage;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

}
