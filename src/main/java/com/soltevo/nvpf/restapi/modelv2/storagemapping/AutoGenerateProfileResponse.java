/*
 * Returns the storage-location-to-profile entries built by automatic profile generation, with an
 * entry count. The caller fills both through the setters.
 */
package com.soltevo.nvpf.restapi.modelv2.storagemapping;

import com.soltevo.nvpf.api.modelv2.storagemapping.StorageLocationStorageProfileV2;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class AutoGenerateProfileResponse {
    List<StorageLocationStorageProfileV2> storageLocationStorageProfileV2List;
    /**
     * It is a primitive int, so it reads 0 until set. It is never taken from the list size, so set
     * it to list.size() if it must match.
     */
    int numOfEntries;

    public List<StorageLocationStorageProfileV2> getStorageLocationStorageProfileV2List() {
        return storageLocationStorageProfileV2List;
    }

    public void setStorageLocationStorageProfileV2List(List<StorageLocationStorageProfileV2> storageLocationStorageProfileV2List) {
        this.storageLocationStorageProfileV2List = storageLocationStorageProfileV2List;
    }

    public int getNumOfEntries() {
        return numOfEntries;
    }

    public void setNumOfEntries(int numOfEntries) {
        this.numOfEntries = numOfEntries;
    }
}
