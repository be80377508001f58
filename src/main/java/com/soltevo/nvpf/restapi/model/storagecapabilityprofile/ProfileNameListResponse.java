package com.soltevo.nvpf.restapi.model.storagecapabilityprofile;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Names of the storage capability profiles. NON_NULL leaves the list out while it is unset.
 */
@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProfileNameListResponse extends VscApiResponse {

    private List<String> profileNameList;

    public List<String> getProfileNameList() {
        return profileNameList;
    }

    /**
     * Stored without being copied. An empty list is still written, because NON_NULL drops only a
     * null one.
     */
    public void setProfileNameList(List<String> profileNameList) {
        this.profileNameList = profileNameList;
    }
}
