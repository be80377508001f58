package com.soltevo.nvpf.api.modelv2.datastore.provisioning;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * Fields left null are left out of the JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TargetVolumeV2 implements Serializable {

    /**
     * Changing this id breaks Java deserialization of instances serialized with the old value.
     */
    private static final long serialVersionUID = 1L;
    private String volumeName;
    /**
     * The size is in megabytes, as the name says; boxed, so null means it was not given.
     */
    private Long sizeInMB;
    private String aggrName;
    /**
     * Boxed Long, so a volume with no profile has null rather than 0.
     */
    private Long profileId;
    /**
     * The JSON property name comes from the accessor, autogrow, not AutoGrow.
     */
    private AutoGrow autogrow;

    public AutoGrow getAutogrow() {
        return autogrow;
    }

    public void setAutogrow(AutoGrow autogrow) {
        this.autogrow = autogrow;
    }

    /**
     * @return the volumeName
     */
    public String getVolumeName() {
        return volumeName;
    }

    /**
     * @param volumeName the volumeName to set
     */
    public void setVolumeName(String volumeName) {
        this.volumeName = volumeName;
    }

    /**
     * @return the sizeInMB
     */
    public Long getSizeInMB() {
        return sizeInMB;
    }

    /**
     * @param sizeInMB the sizeInMB to set
     */
    public void setSizeInMB(Long sizeInMB) {
        this.sizeInMB = sizeInMB;
    }

    /**
     * @return the aggrName
     */
    public String getAggrName() {
        return aggrName;
    }

    /**
     * @param aggrName the aggrName to set
     */
    public void setAggrName(String aggrName) {
        this.aggrName = aggrName;
    }

    /**
     * @return the profileId
     */
    public Long getProfileId() {
        return profileId;
    }

    /**
     * @param profileId the profileId to set
     */
    public void setProfileId(Long profileId) {
        this.profileId = profileId;
    }
}
