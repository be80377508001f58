package com.soltevo.nvpf.restapi.modelv2.datastore;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * A virtual machine living on a datastore: its name, moref and power state. The power state is
 * the display name of a VirtualMachinePowerState, not the raw vCenter value.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class VirtualMachine implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * All three are strings and null until set; NON_NULL drops the unset ones from the JSON.
     */
    private String name;
    private String moref;
    /**
     * Holds a display name, so comparing it with raw vCenter power state values will not match.
     */
    private String powerState;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoref() {
        return moref;
    }

    public void setMoref(String moref) {
        this.moref = moref;
    }

    public String getPowerState() {
        return powerState;
    }

    public void setPowerState(String powerState) {
        this.powerState = powerState;
    }
}
