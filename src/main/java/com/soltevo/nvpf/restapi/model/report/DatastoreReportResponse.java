/*
 * Wraps a list of DatastoreInfo rows with a record count and a timestamp as a REST reply built on
 * VscApiResponse. The caller sets all three values separately. A null list is omitted from JSON,
 * while the two long fields are always written.
 */
package com.soltevo.nvpf.restapi.model.report;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DatastoreReportResponse extends VscApiResponse {

    /**
     * Not derived from datastores. The caller must keep it in step with the list size if the two
     * are meant to agree.
     */
    private long numOfRecords;

    private List<DatastoreInfo> datastores;

    private long timestamp;

    public long getNumOfRecords() {
        return numOfRecords;
    }

    public void setNumOfRecords(long numOfRecords) {
        this.numOfRecords = numOfRecords;
    }

    public List<DatastoreInfo> getDatastores() {
        return datastores;
    }

    public void setDatastores(List<DatastoreInfo> datastores) {
        this.datastores = datastores;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "VscDatastoreResponse [numOfRecords=" + numOfRecords + ", datastores=" + datastores + ", timestamp="
                + timestamp + "]";
    }
}
