/*
 * JAXB root element listing the model.report VirtualMachineInfo records with a count and
 * timestamp; null values are omitted from JSON.
 */
package com.soltevo.nvpf.restapi.modelv2.report;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class VirtualMachineReport {
    private long numOfRecords;
    /**
     * The fully qualified name is needed because a plain VirtualMachineInfo would resolve to the
     * same-package class.
     */
    private List<com.soltevo.nvpf.restapi.model.report.VirtualMachineInfo> records;
    private long timestamp;

    public long getNumOfRecords() {
	return numOfRecords;
    }

    public void setNumOfRecords(long numOfRecords) {
	this.numOfRecords = numOfRecords;
    }

    public List<com.soltevo.nvpf.restapi.model.report.VirtualMachineInfo> getRecords() {
	return records;
    }

    public void setRecords(List<com.soltevo.nvpf.restapi.model.report.VirtualMachineInfo> records) {
	this.records = records;
    }

    public long getTimestamp() {
	return timestamp;
    }

    public void setTimestamp(long timestamp) {
	this.timestamp = timestamp;
    }

    /**
     * Labelled VMReportResponse, printing records under virtualMachines; with all fields unset:
     * VMReportResponse [numOfRecords=0, virtualMachines=null, timestamp=0].
     */
    @Override
    public String toString() {
	return "VMReportResponse [numOfRecords=" + numOfRecords
		+ ", virtualMachines=" + records + ", timestamp="
		+ timestamp + "]";
    }
}
