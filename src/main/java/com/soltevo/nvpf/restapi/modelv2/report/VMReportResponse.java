/*
 * Response wrapping a count, a timestamp and a set of the same-package VirtualMachineInfo. It
 * serializes to XML by field access and to JSON through Jackson, which skips null values.
 */
package com.soltevo.nvpf.restapi.modelv2.report;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(value = XmlAccessType.FIELD)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class VMReportResponse implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Assigned independently of the set's size.
     */
    private long numOfRecords;
    private long timestamp;
    /**
     * The wrapper and each item share the name virtualMachine, so the XML nests virtualMachine
     * elements inside one virtualMachine element; a null set is left out of JSON.
     */
    @XmlElementWrapper(name = "virtualMachine")
    private Set<VirtualMachineInfo> virtualMachine;

    public long getNumOfRecords() {
        return numOfRecords;
    }

    public void setNumOfRecords(long numOfRecords) {
        this.numOfRecords = numOfRecords;
    }

    public Set<VirtualMachineInfo> getVirtualMachine() {
        return virtualMachine;
    }

    public void setVirtualMachine(Set<VirtualMachineInfo> virtualMachine) {
        this.virtualMachine = virtualMachine;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * With no set and 0 for both longs this returns VMReportResponse [numOfRecords=0,
     * virtualMachines=null, timestamp=0].
     */
    @Override
    public String toString() {
        return "VMReportResponse [numOfRecords=" + numOfRecords
                + ", virtualMachines=" + virtualMachine + ", timestamp="
                + timestamp + "]";
    }
}
