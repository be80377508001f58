package com.soltevo.nvpf.restapi.modelv2.datastore;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.api.model.datastore.VvolDatastore;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Records wrapper for VVol datastores. numRecords is set by the caller, separately from the list;
 * a null list is left out of the JSON.
 */
@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Datastores implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<VvolDatastore> records;
    /**
     * Being a primitive, numRecords is written as 0 when unset even though records may be absent;
     * it is never derived from the list.
     */
    private int numRecords;

    public List<VvolDatastore> getRecords() {
        return records;
    }

    public void setRecords(List<VvolDatastore> records) {
        this.records = records;
    }

    public int getNumRecords() {
        return numRecords;
    }

    public void setNumRecords(int numRecords) {
        this.numRecords = numRecords;
    }
}
