/*
 * Response reporting whether a storage capability profile was deleted, next to the inherited
 * VscApiResponse fields.
 */
package com.soltevo.nvpf.restapi.model.storagecapabilityprofile;

import com.soltevo.nvpf.restapi.model.VscApiResponse;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class DeleteSCPResponse extends VscApiResponse {
    /**
     * Starts false, so a response whose setter is never called reports no deletion; the is-getter
     * makes the bean property name profiledeleted.
     */
    private boolean isProfiledeleted = false;

    public boolean isProfiledeleted() {
        return isProfiledeleted;
    }

    public void setProfiledeleted(boolean profiledeleted) {
        isProfiledeleted = profiledeleted;
    }

}
