/*
 * JAXB root element for a datastore report: a record count, the list of DatastoreInfo records and
 * a timestamp, bound through getter and setter pairs.
 */
package com.soltevo.nvpf.restapi.modelv2.report;

import com.soltevo.nvpf.restapi.model.report.DatastoreInfo;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class DatastoreReport {
    /**
     * Set on its own by the caller; nothing here ties it to records.size().
     */
    private long			numOfRecords;
    private List<DatastoreInfo>	records;
    private long			timestamp;

    public long getNumOfRecords() {
	return numOfRecords;
    }

    public void setNumOfRecords(long numOfRecords) {
	this.numOfRecords = numOfRecords;
    }

    public List<DatastoreInfo> getRecords() {
	return records;
    }

    public void setRecords(List<DatastoreInfo> datastores) {
	this.records = datastores;
    }

    public long getTimestamp() {
	return timestamp;
    }

    public void setTimestamp(long timestamp) {
	this.timestamp = timestamp;
    }

    /**
     * Labelled VscDatastoreResponse, printing records under datastores; with 2 records set to null
     * and timestamp 0: VscDatastoreResponse [numOfRecords=2, datastores=null, timestamp=0].
     */
    @Override
    public String toString() {
	return "VscDatastoreResponse [numOfRecords=" + numOfRecords
		+ ", datastores=" + records + ", timestamp=" + timestamp
		+ "]";
    }
}
