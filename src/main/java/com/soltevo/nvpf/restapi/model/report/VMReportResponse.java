/*
 * Packages VirtualMachineInfo rows for a VM report reply, adding a record count and a timestamp to
 * the VscApiResponse fields. The caller fills every value through setters. Jackson leaves out a
 * null virtualMachines list but always writes the two long fields, which default to 0.
 */
package com.soltevo.nvpf.restapi.model.report;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class VMReportResponse extends VscApiResponse {

    /**
     * Independent of virtualMachines; nothing here recomputes it from the list size.
     */
    private long numOfRecords;

    private List<VirtualMachineInfo> virtualMachines;

    private long timestamp;

    public long getNumOfRecords() {
        return numOfRecords;
    }

    public void setNumOfRecords(long numOfRecords) {
        this.numOfRecords = numOfRecords;
    }

    public List<VirtualMachineInfo> getVirtualMachines() {
        return virtualMachines;
    }

    public void setVirtualMachines(List<VirtualMachineInfo> virtualMachines) {
        this.virtualMachines = virtualMachines;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "VMReportResponse [numOfRecords=" + numOfRecords + ", virtualMachines=" + virtualMachines
                + ", timestamp=" + timestamp + "]";
    }
}
