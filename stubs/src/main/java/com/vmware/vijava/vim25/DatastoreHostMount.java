/*
 * Part of a stand-in for vCenter (the vSphere management server), used because no vCenter can be
 * had here. It keeps vCenter's state in files (see com.vmware.vijava.vim25.mo.StubStore).
 */
package com.vmware.vijava.vim25;

/** A host a datastore is mounted on (key) and how (mountInfo). */
public class DatastoreHostMount {
    private ManagedObjectReference key;
    private HostMountInfo mountInfo;

    public ManagedObjectReference getKey() {
        return key;
    }

    public void setKey(ManagedObjectReference key) {
        this.key = key;
    }

    public HostMountInfo getMountInfo() {
        return mountInfo;
    }

    public void setMountInfo(HostMountInfo mountInfo) {
        this.mountInfo = mountInfo;
    }
}
