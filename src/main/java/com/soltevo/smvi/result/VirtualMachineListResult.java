/*
 * Wraps a virtual machine list for serialization; the accessors use the field's exact spelling, so
 * as a bean property it reads virtualmachineList; the list is kept by reference and is null until
 * set.
 */
package com.soltevo.smvi.result;

import com.soltevo.smvi.data.metadata.VirtualMachine;

import java.io.Serializable;
import java.util.List;

/**
 * The virtual machines in an entity.
 */
public class VirtualMachineListResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<VirtualMachine> virtualmachineList;

    public List<VirtualMachine> getVirtualmachineList() {
        return virtualmachineList;
    }

    public void setVirtualmachineList(List<VirtualMachine> virtualmachineList) {
        this.virtualmachineList = virtualmachineList;
    }

}
