package com.soltevo.nvpf.restapi.modelv2.storagemapping;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Request body naming the storage capability profile to associate with a traditional datastore.
 * The name must match a profile in the inventory exactly, case included.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class AssociateProfileDatastore {

    /**
     * This stays null when the body omits it, and nothing in this class checks it.
     */
    private String profileName;

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }
}
