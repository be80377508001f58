package com.soltevo.smvi.data.metadata;

import java.util.List;

/**
 * A datastore with the virtual machines on it. A datastore on NFS is an NfsDatastore; any other
 * Datastore is VMFS.
 */
public class Datastore extends Entity {

    private static final long serialVersionUID = 1L;

    private List<VirtualMachine> virtualMachines;

    /**
     * NfsDatastore also runs this constructor and so keeps the DATASTORE type; the type alone does
     * not tell NFS from VMFS.
     */
    public Datastore() {
        setType(EntityType.DATASTORE);
    }

    public List<VirtualMachine> getVirtualMachines() {
        return virtualMachines;
    }

    public void setVirtualMachines(List<VirtualMachine> virtualMachines) {
        this.virtualMachines = virtualMachines;
    }

}
