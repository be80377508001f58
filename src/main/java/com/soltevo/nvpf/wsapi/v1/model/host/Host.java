package com.soltevo.nvpf.wsapi.v1.model.host;

import javax.xml.bind.annotation.XmlTransient;

/**
 * SOAP mirror of {@link com.soltevo.nvpf.api.model.host.Host},
 * with the same properties; VscWsApiImpl copies between the two with Dozer, which matches
 * properties by name.
 */
public class Host {

    /** id */
    private String id;

    /** vcenterServerUuid */
    private String vcenterServerUuid;

    /** name */
    private String name;

    /** ipAddress */
    private String ipAddress;

    /** version */
    private String version;

    /** monitorStatus */
    private String monitorStatus;

    /** statusReason */
    private String statusReason;

    /** moref */
    private String moref;

    /** adapterSettings */
    private boolean adapterSettings;

    /** mpioSettings */
    private boolean mpioSettings;

    /** nfsSettings */
    private boolean nfsSettings;

    /** qFullSettings */
    private boolean qFullSettings;

    /** skipped */
    private boolean skipped;

    /** patchCompatible */
    private boolean patchCompatible;

    /** virtualMachineMorefs */
    private String[] virtualMachineMorefs;

    /** username */
    private String username;

    /** password */
    private String password;

    /** inMaintenanceMode */
    private boolean inMaintenanceMode;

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
     * @return the ipAddress
     */
    public String getIpAddress() {
        return ipAddress;
    }

    /**
     * @param ipAddress the ipAddress to set
     */
    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    /**
     * @return the version
     */
    public String getVersion() {
        return version;
    }

    /**
     * @param version the version to set
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * @return the monitorStatus
     */
    public String getMonitorStatus() {
        // monitorStatus and statusReason are plain text, not enums, so any value passes through.
        return monitorStatus;
    }

    /**
     * @param monitorStatus the monitorStatus to set
     */
    public void setMonitorStatus(String monitorStatus) {
        this.monitorStatus = monitorStatus;
    }

    /**
     * @return the statusReason
     */
    public String getStatusReason() {
        return statusReason;
    }

    /**
     * @param statusReason the statusReason to set
     */
    public void setStatusReason(String statusReason) {
        this.statusReason = statusReason;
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
     * @return the adapterSettings
     */
    public boolean isAdapterSettings() {
        // The settings flags are primitive booleans that read false until set, so false cannot be
        // told apart from never reported.
        return adapterSettings;
    }

    /**
     * @param adapterSettings the adapterSettings to set
     */
    public void setAdapterSettings(boolean adapterSettings) {
        this.adapterSettings = adapterSettings;
    }

    /**
     * @return the mpioSettings
     */
    public boolean isMpioSettings() {
        return mpioSettings;
    }

    /**
     * @param mpioSettings the mpioSettings to set
     */
    public void setMpioSettings(boolean mpioSettings) {
        this.mpioSettings = mpioSettings;
    }

    /**
     * @return the nfsSettings
     */
    public boolean isNfsSettings() {
        return nfsSettings;
    }

    /**
     * @param nfsSettings the nfsSettings to set
     */
    public void setNfsSettings(boolean nfsSettings) {
        this.nfsSettings = nfsSettings;
    }

    /**
     * @return the qFullSettings
     */
    public boolean isQFullSettings() {
        // isQFullSettings and setQFullSettings make the property QFullSettings, with a capital Q.
        // JavaBeans keeps a name as it is when its first two letters are capitals.
        return qFullSettings;
    }

    /**
     * @param qFullSettings the qFullSettings to set
     */
    public void setQFullSettings(boolean qFullSettings) {
        this.qFullSettings = qFullSettings;
    }

    /**
     * @return the qFullSettings (the second spelling of isQFullSettings: not a second XML element,
     * which would collide with the first in a client made from the WSDL)
     */
    @XmlTransient
    public boolean isqFullSettings() {
        // Reads the same field as isQFullSettings. This spelling gives the property qFullSettings,
        // which a copy by that name needs.
        return qFullSettings;
    }

    /**
     * @param qFullSettings the qFullSettings to set
     */
    public void setqFullSettings(boolean qFullSettings) {
        // Writes the same field as setQFullSettings, so whichever spelling a copy uses, the value
        // lands in one place.
        this.qFullSettings = qFullSettings;
    }

    /**
     * @return the skipped
     */
    public boolean isSkipped() {
        return skipped;
    }

    /**
     * @param skipped the skipped to set
     */
    public void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }

    /**
     * @return the patchCompatible
     */
    public boolean isPatchCompatible() {
        return patchCompatible;
    }

    /**
     * @param patchCompatible the patchCompatible to set
     */
    public void setPatchCompatible(boolean patchCompatible) {
        this.patchCompatible = patchCompatible;
    }

    /**
     * @return the virtualMachineMorefs
     */
    public String[] getVirtualMachineMorefs() {
        // Returns the stored array itself, so changing an element changes this host.
        return virtualMachineMorefs;
    }

    /**
     * @param virtualMachineMorefs the virtualMachineMorefs to set
     */
    public void setVirtualMachineMorefs(String[] virtualMachineMorefs) {
        // Keeps the array it is given, not a copy. Null stays null.
        this.virtualMachineMorefs = virtualMachineMorefs;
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
        this.password = password;
    }

    /**
     * @return the inMaintenanceMode
     */
    public boolean isInMaintenanceMode() {
        return inMaintenanceMode;
    }

    /**
     * @param inMaintenanceMode the inMaintenanceMode to set
     */
    public void setInMaintenanceMode(boolean inMaintenanceMode) {
        this.inMaintenanceMode = inMaintenanceMode;
    }
}
