/*
 * Serializable tally of objects tied to a storage system: int counts for hosts, datastores by
 * type, network interfaces and virtual machines, plus a set of datastore moref strings. Every
 * field is set and read through plain accessors, and no value is derived from another.
 */
package com.soltevo.nvpf.api.model.perf.dashboard;

import java.io.Serializable;
import java.util.Set;

/**
 * Contains counts related to some storage system objects
 */
public class StorageSystemAssociatedObjectsCount implements Serializable
{

    /**
     * An explicit version id keeps serialized counts readable after recompiles, while the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 5136095012615626990L;

    private int esxiHostCount;
    private int datastoresCount;
    /**
     * The VMFS and NFS counts are stored separately from datastoresCount; nothing here checks that
     * they add up to it.
     */
    private int vmfsDatastoresCount;
    private int nfsDatastoresCount;
    private int networkInterfacesCount;
    private int virtualMachinesCount;

    /**
     * Null until setDatastoreMoref runs. As a Set it holds each moref once, and datastoresCount is
     * not taken from its size.
     */
    private Set<String> datastoreMoref;

    
    public Set<String> getDatastoreMoref() {
		return datastoreMoref;
	}

	public void setDatastoreMoref(Set<String> datastoreMoref) {
		this.datastoreMoref = datastoreMoref;
	}

	public int getEsxiHostCount()
    {
        return esxiHostCount;
    }

    public void setEsxiHostCount(int esxiHostCount)
    {
        this.esxiHostCount = esxiHostCount;
    }

    public int getDatastoresCount()
    {
        return datastoresCount;
    }

    public void setDatastoresCount(int datastoresCount)
    {
        this.datastoresCount = datastoresCount;
    }

    public int getVmfsDatastoresCount()
    {
        return vmfsDatastoresCount;
    }

    public void setVmfsDatastoresCount(int vmfsDatastoresCount)
    {
        this.vmfsDatastoresCount = vmfsDatastoresCount;
    }

    public int getNfsDatastoresCount()
    {
        return nfsDatastoresCount;
    }

    public void setNfsDatastoresCount(int nfsDatastoresCount)
    {
        this.nfsDatastoresCount = nfsDatastoresCount;
    }

    public int getNetworkInterfacesCount()
    {
        return networkInterfacesCount;
    }

    public void setNetworkInterfacesCount(int networkInterfacesCount)
    {
        this.networkInterfacesCount = networkInterfacesCount;
    }

    public int getVirtualMachinesCount()
    {
        return virtualMachinesCount;
    }

    public void setVirtualMachinesCount(int virtualMachinesCount)
    {
        this.virtualMachinesCount = virtualMachinesCount;
    }
}
