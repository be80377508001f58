/*
 * Describes one ESX host by name, moref and IP address, and lists the VMs it runs as moref strings
 * rather than as VirtualMachine objects. BackupMount keeps a list of these hosts.
 */
package com.soltevo.smvi.data.metadata;

import java.io.Serializable;
import java.util.List;

/**
 * An ESX host a backup can be mounted on, with the virtual machines it runs.
 */
public class EsxHost implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String moref;
    private String ipAddress;
    /**
     * Each entry is a vCenter moref such as vm-42, the same form as Entity.getMoref; the list is
     * null until set.
     */
    private List<String> virtualMachineMorefs;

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

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public List<String> getVirtualMachineMorefs() {
        return virtualMachineMorefs;
    }

    public void setVirtualMachineMorefs(List<String> virtualMachineMorefs) {
        this.virtualMachineMorefs = virtualMachineMorefs;
    }

}
