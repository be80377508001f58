/*
 * Pairs an existing flexible volume's name with the id of the capability profile to apply to it,
 * as used in DatastoreCreateRequest's existing-volume list.
 */
package com.soltevo.nvpf.api.modelv2.datastore.provisioning;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * FIELD access binds JAXB to the two fields; since they are also public, code can assign them
 * directly without going through the setters.
 */
@XmlRootElement
@XmlAccessorType(value = XmlAccessType.FIELD)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ExistingFlexvolSCP implements Serializable {

    private static final long serialVersionUID = -8554631240591568012L;

    public String flexvolName;

    /**
     * Boxed, so a missing id stays null and NON_NULL leaves it out of JSON.
     */
    public Long profileId;

    public String getFlexvolName() {
        return flexvolName;
    }

    public void setFlexvolName(String flexvolName) {
        this.flexvolName = flexvolName;
    }

    public Long getProfileId() {
        return profileId;
    }

    public void setProfileId(Long profileId) {
        this.profileId = profileId;
    }

}
