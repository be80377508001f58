/*
 * Wraps a list of VvolDatastoreInfo rows with a record count and a timestamp for a report reply.
 * Unlike the other report responses it does not extend VscApiResponse, so it carries only these
 * three values. A null list is left out of JSON.
 */
package com.soltevo.nvpf.restapi.model.report;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class VvolDatastoreReportResponse {

    private long numOfRecords;

    /**
     * The accessors are named getDatastore and setDatastore, so the property is serialized as
     * datastore (singular), not datastores.
     */
    private List<VvolDatastoreInfo> datastore;

    private long timestamp;

    public long getNumOfRecords() {
        return numOfRecords;
    }

    public void setNumOfRecords(long numOfRecords) {
        this.numOfRecords = numOfRecords;
    }

    public List<VvolDatastoreInfo> getDatastore() {
        return datastore;
    }

    public void setDatastore(List<VvolDatastoreInfo> datastore) {
        this.datastore = datastore;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "VscDatastoreResponse [numOfRecords=" + numOfRecords + ", datastores=" + datastore + ", timestamp="
                + timestamp + "]";
    }
}
