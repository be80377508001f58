/*
 * Part of a stand-in for vCenter (the vSphere management server), used because no vCenter can be
 * had here. It keeps vCenter's state in files (see com.vmware.vijava.vim25.mo.StubStore).
 */
package com.vmware.vijava.vim25;

/**
 * A VVol datastore to mount: its name and the storage container (scId) the VASA provider offers.
 * capacity is the stand-in's own: the container's size in bytes, which a real vCenter learns from
 * the VASA provider.
 */
public class HostDatastoreSystemVvolDatastoreSpec {
    private String name;
    private String scId;
    private long capacity;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScId() {
        return scId;
    }

    public void setScId(String scId) {
        this.scId = scId;
    }

    public long getCapacity() {
        return capacity;
    }

    public void setCapacity(long capacity) {
        this.capacity = capacity;
    }
}
