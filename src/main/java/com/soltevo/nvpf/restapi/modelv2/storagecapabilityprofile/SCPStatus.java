/*
 * Holds one flag for the outcome of a profile delete, and the flag is false until it is set.
 */
package com.soltevo.nvpf.restapi.modelv2.storagecapabilityprofile;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class SCPStatus {
    private boolean isProfiledeleted = false;

    /**
     * JAXB and Jackson take the property name profiledeleted from this is-getter and its setter,
     * not from the field name.
     */
    public boolean isProfiledeleted() {
        return isProfiledeleted;
    }

    public void setProfiledeleted(boolean profiledeleted) {
        isProfiledeleted = profiledeleted;
    }
}
