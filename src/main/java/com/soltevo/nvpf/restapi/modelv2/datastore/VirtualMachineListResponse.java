package com.soltevo.nvpf.restapi.modelv2.datastore;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The virtual machines on a datastore, returned before the datastore is destroyed. A null list is
 * left out of the JSON.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class VirtualMachineListResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * In XML the list is nested in a "virtualMachines" wrapper element.
     */
    @XmlElementWrapper
    private List<VirtualMachine> virtualMachines;

    /**
     * Only null is dropped: an empty list still yields [] in JSON and an empty virtualMachines
     * element in XML. The list is returned and stored without a copy.
     */
    public List<VirtualMachine> getVirtualMachines() {
        return virtualMachines;
    }

    public void setVirtualMachines(List<VirtualMachine> virtualMachines) {
        this.virtualMachines = virtualMachines;
    }
}
