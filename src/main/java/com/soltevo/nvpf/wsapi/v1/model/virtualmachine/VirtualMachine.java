package com.soltevo.nvpf.wsapi.v1.model.virtualmachine;

import com.soltevo.nvpf.api.model.virtualmachine.DatastoreVmUsage;
import com.soltevo.nvpf.api.model.virtualmachine.cloning.GuestCustomizationSpec;

/**
 * SOAP mirror of {@link com.soltevo.nvpf.api.model.virtualmachine.VirtualMachine},
 * with the same properties; VscWsApiImpl copies between the two with Dozer, which matches
 * properties by name.
 */
public class VirtualMachine {

    /** id */
    private String id;

    /** vcenterServerUuid */
    private String vcenterServerUuid;

    /** name */
    private String name;

    /** powerState */
    private int powerState;

    /** displayPowerState */
    private String displayPowerState;

    /** vmFiles */
    private VirtualMachineFile[] vmFiles;

    /** moref */
    private String moref;

    /** uuid */
    private String uuid;

    /** vDisks */
    private String[] vDisks;

    /** hardwareVersion */
    private String hardwareVersion;

    /** maxAvailablePorts */
    private int maxAvailablePorts;

    /** vmMemoryInMb */
    private int vmMemoryInMb;

    /** instanceUuid */
    private String instanceUuid;

    /** lastDeployedDate */
    private String lastDeployedDate;

    /** guestCustomizationSpec */
    private GuestCustomizationSpec guestCustomizationSpec;

    /** cloneParent */
    private boolean cloneParent;

    /** entirelyFlat */
    private boolean entirelyFlat;

    /** entirelySparse */
    private boolean entirelySparse;

    /** template */
    private boolean template;

    /** partialBackup */
    private boolean partialBackup;

    /** datastoreUsage */
    private DatastoreVmUsage[] datastoreUsage;

    /** username */
    private String username;

    /** password */
    private String password;

    /** port */
    private int port;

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
     * @return the powerState
     */
    public int getPowerState() {
        return powerState;
    }

    /**
     * @param powerState the powerState to set
     */
    public void setPowerState(int powerState) {
        // powerState and displayPowerState are set separately. Changing one does not update the
        // other.
        this.powerState = powerState;
    }

    /**
     * @return the displayPowerState
     */
    public String getDisplayPowerState() {
        return displayPowerState;
    }

    /**
     * @param displayPowerState the displayPowerState to set
     */
    public void setDisplayPowerState(String displayPowerState) {
        this.displayPowerState = displayPowerState;
    }

    /**
     * @return the vmFiles
     */
    public VirtualMachineFile[] getVmFiles() {
        return vmFiles;
    }

    /**
     * @param vmFiles the vmFiles to set
     */
    public void setVmFiles(VirtualMachineFile[] vmFiles) {
        // Keeps the caller's array, not a copy, so changes to its elements show through
        // getVmFiles. The vDisks and datastoreUsage arrays behave the same.
        this.vmFiles = vmFiles;
    }

    /**
     * @return the moref
     */
    public String getMoref() {
        return moref;
    }

    /**
     * @param moref the moref to set
     */
    public void setMoref(String moref) {
        this.moref = moref;
    }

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
     * @return the vDisks
     */
    public String[] getvDisks() {
        // The lower-case v after get keeps the JavaBeans property name vDisks, which is what Dozer
        // matches by name. Renaming the methods to getVDisks and setVDisks would give the property
        // VDisks, which no longer matches vDisks.
        return vDisks;
    }

    /**
     * @param vDisks the vDisks to set
     */
    public void setvDisks(String[] vDisks) {
        this.vDisks = vDisks;
    }

    /**
     * @return the hardwareVersion
     */
    public String getHardwareVersion() {
        return hardwareVersion;
    }

    /**
     * @param hardwareVersion the hardwareVersion to set
     */
    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    /**
     * @return the maxAvailablePorts
     */
    public int getMaxAvailablePorts() {
        return maxAvailablePorts;
    }

    /**
     * @param maxAvailablePorts the maxAvailablePorts to set
     */
    public void setMaxAvailablePorts(int maxAvailablePorts) {
        this.maxAvailablePorts = maxAvailablePorts;
    }

    /**
     * @return the vmMemoryInMb
     */
    public int getVmMemoryInMb() {
        return vmMemoryInMb;
    }

    /**
     * @param vmMemoryInMb the vmMemoryInMb to set
     */
    public void setVmMemoryInMb(int vmMemoryInMb) {
        // An int caps this at 2,147,483,647. An instance that never had this set reads 0.
        this.vmMemoryInMb = vmMemoryInMb;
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
        // Held as text; nothing here parses the value or checks its format.
        this.lastDeployedDate = lastDeployedDate;
    }

    /**
     * @return the guestCustomizationSpec
     */
    public GuestCustomizationSpec getGuestCustomizationSpec() {
        return guestCustomizationSpec;
    }

    /**
     * @param guestCustomizationSpec the guestCustomizationSpec to set
     */
    public void setGuestCustomizationSpec(GuestCustomizationSpec guestCustomizationSpec) {
        // GuestCustomizationSpec and DatastoreVmUsage are api model classes used directly, not
        // SOAP mirrors. VirtualMachineFile is resolved from this package.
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
        // The disk and state flags are independent. Nothing here stops entirelyFlat and
        // entirelySparse from both being true.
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

    /**
     * @return the username
     */
    public String getUsername() {
        return username;
    }

    /**
     * @param username the username to set
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * @return the password
     */
    public String getPassword() {
        return password;
    }

    /**
     * @param password the password to set
     */
    public void setPassword(String password) {
        // Stored exactly as given and returned unchanged by getPassword.
        this.password = password;
    }

    /**
     * @return the port
     */
    public int getPort() {
        return port;
    }

    /**
     * @param port the port to set
     */
    public void setPort(int port) {
        // An int, so an unset port reads 0 rather than null, unlike the Integer port of
        // StorageSystem.
        this.port = port;
    }
}
