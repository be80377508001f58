package com.soltevo.nvpf.api.modelv2.datastore.provisioning;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class StorageCapabilityProfileV2 implements Serializable {

    /**
     * Changing this id breaks Java deserialization of instances serialized with the old value.
     */
    private static final long serialVersionUID = -5850455903432818014L;

    private String name;
    private String description;
    /**
     * Boxed Long, so a profile without an id has null, which is left out of the JSON.
     */
    private Long id;
    private CapabilityProfileDataTupleV2 capabilities;
    /**
     * The is-prefixed boolean fields are exposed as latestVpVersion, migratedProfile and default
     * through their is/set accessors.
     */
    private boolean isLatestVpVersion;
    private String vpVersion;
    /**
     * userDefined and systemDefined are separate flags; nothing here stops both being true or both
     * false.
     */
    private boolean userDefined;
    private boolean systemDefined;
    private boolean isMigratedProfile;
    private boolean isDefault;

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
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return the id
     */
    public Long getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return the capabilities
     */
    public CapabilityProfileDataTupleV2 getCapabilities() {
        return capabilities;
    }

    /**
     * @param capabilities the capabilities to set
     */
    public void setCapabilities(CapabilityProfileDataTupleV2 capabilities) {
        this.capabilities = capabilities;
    }

    /**
     * @return the isLatestVpVersion
     */
    public boolean isLatestVpVersion() {
        return isLatestVpVersion;
    }

    /**
     * @param isLatestVpVersion the isLatestVpVersion to set
     */
    public void setLatestVpVersion(boolean isLatestVpVersion) {
        this.isLatestVpVersion = isLatestVpVersion;
    }

    /**
     * @return the vpVersion
     */
    public String getVpVersion() {
        return vpVersion;
    }

    /**
     * @param vpVersion the vpVersion to set
     */
    public void setVpVersion(String vpVersion) {
        this.vpVersion = vpVersion;
    }

    /**
     * @return the userDefined
     */
    public boolean isUserDefined() {
        return userDefined;
    }

    /**
     * @param userDefined the userDefined to set
     */
    public void setUserDefined(boolean userDefined) {
        this.userDefined = userDefined;
    }

    /**
     * @return the systemDefined
     */
    public boolean isSystemDefined() {
        return systemDefined;
    }

    /**
     * @param systemDefined the systemDefined to set
     */
    public void setSystemDefined(boolean systemDefined) {
        this.systemDefined = systemDefined;
    }

    /**
     * @return the isMigratedProfile
     */
    public boolean isMigratedProfile() {
        return isMigratedProfile;
    }

    /**
     * @param isMigratedProfile the isMigratedProfile to set
     */
    public void setMigratedProfile(boolean isMigratedProfile) {
        this.isMigratedProfile = isMigratedProfile;
    }

    /**
     * @return boolean
     */
    public boolean isDefault() {
        return isDefault;
    }

    /**
     * @param isDefault to set
     */
    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
