package com.soltevo.nvpf.restapi.modelv2.storagesystem;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.restapi.model.storagesystem.FlexVolSCPListResponseObject;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Records wrapper for flexvols with the names of the storage capability profiles they match.
 * numRecords is set by the caller, separately from the list.
 */
@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class FlexVolSCPs implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<FlexVolSCPListResponseObject> records;
    /**
     * This is not derived from records. Setting only the list leaves it at 0, and as a primitive
     * it is always written to the JSON.
     */
    private int numRecords;

    public List<FlexVolSCPListResponseObject> getRecords() {
        return records;
    }

    public void setRecords(List<FlexVolSCPListResponseObject> records) {
        this.records = records;
    }

    public int getNumRecords() {
        return numRecords;
    }

    public void setNumRecords(int numRecords) {
        this.numRecords = numRecords;
    }
}
