/*
 * Response listing storage capability profiles with a record count, next to the inherited
 * VscApiResponse fields; both values are exposed through their getters and setters.
 */
package com.soltevo.nvpf.restapi.model.storagecapabilityprofile;

import com.soltevo.nvpf.api.model.datastore.provisioning.StorageCapabilityProfile;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class StorageCapabilityListResponse extends VscApiResponse{
    List<StorageCapabilityProfile> storageCapabilityList;

    /**
     * Kept as a String and set separately from the list, so nothing here makes it match the list
     * size; a caller filling both must set them together, for example "3" for three profiles.
     */
    String numOfRecords;

    public List<StorageCapabilityProfile> getStorageCapabilityList() {
        return storageCapabilityList;
    }

    public void setStorageCapabilityList(List<StorageCapabilityProfile> storageCapabilityList) {
        this.storageCapabilityList = storageCapabilityList;
    }

    public String getNumOfRecords() {
        return numOfRecords;
    }

    public void setNumOfRecords(String numOfRecords) {
        this.numOfRecords = numOfRecords;
    }
}
