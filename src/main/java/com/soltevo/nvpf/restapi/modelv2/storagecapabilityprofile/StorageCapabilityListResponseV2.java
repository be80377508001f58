/*
 * A response that adds a list of V2 storage capability profiles and a record count to the common
 * VscApiResponse fields. Both values are set on their own, so the count is whatever the caller
 * stores.
 */
package com.soltevo.nvpf.restapi.modelv2.storagecapabilityprofile;

import com.soltevo.nvpf.api.modelv2.datastore.provisioning.StorageCapabilityProfileV2;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class StorageCapabilityListResponseV2 extends VscApiResponse {
    /**
     * These fields are package-private, so JAXB and Jackson reach them through the public getter
     * and setter pairs.
     */
    List<StorageCapabilityProfileV2> storageCapabilityList;
    /**
     * The count is a String and is never computed from the list, so the caller must keep the two
     * in step.
     */
    String numOfRecords;

    public List<StorageCapabilityProfileV2> getStorageCapabilityList() {
        return storageCapabilityList;
    }

    public void setStorageCapabilityList(List<StorageCapabilityProfileV2> storageCapabilityList) {
        this.storageCapabilityList = storageCapabilityList;
    }

    public String getNumOfRecords() {
        return numOfRecords;
    }

    public void setNumOfRecords(String numOfRecords) {
        this.numOfRecords = numOfRecords;
    }
}
