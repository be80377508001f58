package com.soltevo.nvpf.restapi.model.storagesystem;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Aggregates of a storage system. NON_NULL leaves the list and the count out when no aggregate
 * was found, so only the responseMessage is sent then.
 */
@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AggregatesResponse extends VscApiResponse {

    private List<Aggregate> aggregates;

    /**
     * Set apart from the list, so nothing here keeps it equal to aggregates.size(). For example, 3
     * aggregates should go with 3L.
     */
    private Long numOfRecords;

    public List<Aggregate> getAggregates() {
        return aggregates;
    }

    /**
     * NON_NULL drops only a null list. An empty list is still sent.
     */
    public void setAggregates(List<Aggregate> aggregates) {
        this.aggregates = aggregates;
    }

    public Long getNumOfRecords() {
        return numOfRecords;
    }

    public void setNumOfRecords(Long numOfRecords) {
        this.numOfRecords = numOfRecords;
    }
}
