/*
 * Part of a stand-in for vCenter (the vSphere management server), used because no vCenter can be
 * had here. It keeps vCenter's state in files (see com.vmware.vijava.vim25.mo.StubStore).
 */
package com.vmware.vijava.vim25;

/** A datastore's summary: name, url, type (NFS, NFS41, VMFS, VVOL) and bytes of capacity and free space. */
public class DatastoreSummary {
    /**
     * vijava's DatastoreSummary also has uncommitted and maintenanceMode, which this stub lacks.
     */
    private ManagedObjectReference datastore;
    private String name;
    private String url;
    private long capacity;
    private long freeSpace;
    private String type;
    private boolean accessible;
    private Boolean multipleHostAccess;

    public ManagedObjectReference getDatastore() {
        return datastore;
    }

    public void setDatastore(ManagedObjectReference datastore) {
        this.datastore = datastore;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getCapacity() {
        return capacity;
    }

    public void setCapacity(long capacity) {
        this.capacity = capacity;
    }

    public long getFreeSpace() {
        return freeSpace;
    }

    public void setFreeSpace(long freeSpace) {
        this.freeSpace = freeSpace;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isAccessible() {
        return accessible;
    }

    public void setAccessible(boolean accessible) {
        this.accessible = accessible;
    }

    public Boolean getMultipleHostAccess() {
        return multipleHostAccess;
    }

    public void setMultipleHostAccess(Boolean multipleHostAccess) {
        this.multipleHostAccess = multipleHostAccess;
    }
}
