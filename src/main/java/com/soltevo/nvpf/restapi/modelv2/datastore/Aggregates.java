package com.soltevo.nvpf.restapi.modelv2.datastore;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisionableTargetAggregatesForSCP;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Records wrapper for the aggregates that match the requested storage capability profiles.
 * numRecords is set by the caller, separately from the list.
 */
@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Aggregates implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<ProvisionableTargetAggregatesForSCP> records;
    /**
     * A primitive int, so it is always written, even when records is null and left out under
     * NON_NULL.
     */
    private int numRecords;

    public List<ProvisionableTargetAggregatesForSCP> getRecords() {
        return records;
    }

    public void setRecords(List<ProvisionableTargetAggregatesForSCP> records) {
        this.records = records;
    }

    public int getNumRecords() {
        return numRecords;
    }

    public void setNumRecords(int numRecords) {
        this.numRecords = numRecords;
    }
}
