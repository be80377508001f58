/*
 * Describes a virtual disk only by its UUID, which is null until set; VirtualMachine keeps a list
 * of these as its disks.
 */
package com.soltevo.smvi.data.metadata.vm;

import java.io.Serializable;

/**
 * One virtual disk of a virtual machine.
 */
public class VirtualDiskConfiguration implements Serializable {

    private static final long serialVersionUID = 1L;

    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

}
