/*
 * Part of a stand-in for vCenter (the vSphere management server), used because no vCenter can be
 * had here. It keeps vCenter's state in files (see com.vmware.vijava.vim25.mo.StubStore).
 */
package com.vmware.vijava.vim25;

/**
 * A VMFS datastore to make on a disk (a LUN) of the host: the disk (diskUuid) and the file system
 * (vmfs). capacity is the stand-in's own: the disk's size in bytes, which a real vCenter takes from
 * the partition it lays out on the disk.
 */
public class VmfsDatastoreCreateSpec {
    private String diskUuid;
    private HostVmfsSpec vmfs;
    private long capacity;

    public String getDiskUuid() {
        return diskUuid;
    }

    public void setDiskUuid(String diskUuid) {
        this.diskUuid = diskUuid;
    }

    public HostVmfsSpec getVmfs() {
        return vmfs;
    }

    public void setVmfs(HostVmfsSpec vmfs) {
        this.vmfs = vmfs;
    }

    public long getCapacity() {
        return capacity;
    }

    public void setCapacity(long capacity) {
        this.capacity = capacity;
    }
}
