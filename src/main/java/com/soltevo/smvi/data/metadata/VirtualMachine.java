/*
 * An Entity for a virtual machine: the constructor fixes its type to VIRTUAL_MACHINE. Its fields
 * add whether it is a template, whether its backup left disks out, its virtual disks, and which
 * kinds of datastore it sits on. Datastore and Backup both hold lists of these.
 */
package com.soltevo.smvi.data.metadata;

import com.soltevo.smvi.data.metadata.vm.VirtualDiskConfiguration;

import java.util.List;

/**
 * A virtual machine with its virtual disks, as listed on a datastore or in a backup.
 */
public class VirtualMachine extends Entity {

    private static final long serialVersionUID = 1L;

    private boolean template;
    /** True when some of the VM's disks were left out of the backup. */
    private boolean partialBackup;
    private List<VirtualDiskConfiguration> virtualDisks;
    /**
     * These are two separate flags, so both can be true at once; both start false, which is also
     * what an unset VM reports.
     */
    private boolean locatedOnNfsDatastore;
    private boolean locatedOnVmfsDatastore;

    /**
     * Setting the type here lets callers branch on Entity.getType without checking the class.
     */
    public VirtualMachine() {
        setType(EntityType.VIRTUAL_MACHINE);
    }

    public boolean isTemplate() {
        return template;
    }

    public void setTemplate(boolean template) {
        this.template = template;
    }

    public boolean isPartialBackup() {
        return partialBackup;
    }

    public void setPartialBackup(boolean partialBackup) {
        this.partialBackup = partialBackup;
    }

    public List<VirtualDiskConfiguration> getVirtualDisks() {
        return virtualDisks;
    }

    public void setVirtualDisks(List<VirtualDiskConfiguration> virtualDisks) {
        this.virtualDisks = virtualDisks;
    }

    public boolean isLocatedOnNfsDatastore() {
        return locatedOnNfsDatastore;
    }

    public void setLocatedOnNfsDatastore(boolean locatedOnNfsDatastore) {
        this.locatedOnNfsDatastore = locatedOnNfsDatastore;
    }

    public boolean isLocatedOnVmfsDatastore() {
        return locatedOnVmfsDatastore;
    }

    public void setLocatedOnVmfsDatastore(boolean locatedOnVmfsDatastore) {
        this.locatedOnVmfsDatastore = locatedOnVmfsDatastore;
    }

}
