/*
 * Returns a list of storage mappings with a record count. Its setters return the same object, so a
 * response can be filled in one chained expression.
 */
package com.soltevo.nvpf.restapi.modelv2.storagemapping;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class StorageMappingsResponse {
    List<Mapping> storageMappings;
    int recordCount;

    @XmlElement
    public List<Mapping> getStorageMappings() {
        return storageMappings;
    }

    /**
     * Returning this allows chaining, for example new
     * StorageMappingsResponse().setStorageMappings(list).setRecordCount(list.size()) builds a
     * complete response in one line.
     */
    public StorageMappingsResponse setStorageMappings(List<Mapping> storageMappings) {
        this.storageMappings = storageMappings;
        return this;
    }

    @XmlElement
    public int getRecordCount() {
        return recordCount;
    }

    /**
     * The count is stored exactly as given and never checked against the list size.
     */
    public StorageMappingsResponse setRecordCount(int recordCount) {
        this.recordCount = recordCount;
        return this;
    }
}
