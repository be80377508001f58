/*
 * Part of a stand-in for vCenter (the vSphere management server), used because no vCenter can be
 * had here. It keeps vCenter's state in files (see com.vmware.vijava.vim25.mo.StubStore).
 */
package com.vmware.vijava.vim25;

/**
 * Grows a VMFS datastore over its disk once the disk (LUN) has grown. capacity is the stand-in's
 * own: the disk's new size in bytes, which a real vCenter reads from the disk.
 */
public class VmfsDatastoreExpandSpec {
    private String diskUuid;
    private long capacity;

    public String getDiskUuid() {
        return diskUuid;
    }

    public void setDiskUuid(String diskUuid) {
        this.diskUuid = diskUuid;
    }

    public long getCapacity() {
        return capacity;
    }

    public void setCapacity(long capacity) {
        this.capacity = capacity;
    }
}
