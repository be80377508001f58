/*
 * Pairs a list of storage capability profiles with a record count for paged or listed output. The
 * two values are independent, and either one may be null.
 */
package com.soltevo.nvpf.restapi.modelv2.storagecapabilityprofile;

import com.soltevo.nvpf.api.model.datastore.provisioning.StorageCapabilityProfile;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class StorageCapabilityProfiles {
    private List<StorageCapabilityProfile> records;
    /**
     * The count is a String and is never derived from records, so a list of 3 could go out with
     * any count the caller set.
     */
    private String numRecords;

    public List<StorageCapabilityProfile> getRecords() {
        return records;
    }

    public void setRecords(List<StorageCapabilityProfile> records) {
        this.records = records;
    }

    public String getNumRecords() {
        return numRecords;
    }

    public void setNumRecords(String numRecords) {
        this.numRecords = numRecords;
    }
}
