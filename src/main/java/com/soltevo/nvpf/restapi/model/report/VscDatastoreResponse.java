package com.soltevo.nvpf.restapi.model.report;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.api.model.perf.dashboard.DatastorePerformanceMetricsObj;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The Class VscDatastoreResponse.
 * 
 */
@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class VscDatastoreResponse extends VscApiResponse {

    private long numOfRecords;

    private List<DatastorePerformanceMetricsObj> datastores;

    private long timestamp;

    /**
     * Instantiates a new vsc datastore response.
     */
    public VscDatastoreResponse() {
    }

    /**
     * Gets the num of records.
     * 
     * @return the num of records
     */
    public long getNumOfRecords() {
        return numOfRecords;
    }

    /**
     * Sets the num of records.
     * 
     * @param numOfRecords
     *            the new num of records
     */
    public void setNumOfRecords(long numOfRecords) {
        this.numOfRecords = numOfRecords;
    }

    /**
     * Gets the datastores.
     * 
     * @return the datastores
     */
    public List<DatastorePerformanceMetricsObj> getDatastores() {
        return datastores;
    }

    /**
     * Sets the datastores.
     * 
     * @param datastores
     *            the new datastores
     */
    public void setDatastores(List<DatastorePerformanceMetricsObj> datastores) {
        this.datastores = datastores;
    }

    /**
     * Gets the timestamp.
     * 
     * @return the timestamp
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Sets the timestamp.
     * 
     * @param timestamp
     *            the new timestamp
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Each element is rendered through its own toString, so a long list produces a long line.
     */
    @Override
    public String toString() {
        return "VscDatastoreResponse [numOfRecords=" + numOfRecords + ", datastores=" + datastores + ", timestamp="
                + timestamp + "]";
    }
}
