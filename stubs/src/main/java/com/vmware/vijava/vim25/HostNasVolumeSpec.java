/*
 * Part of a stand-in for vCenter (the vSphere management server), used because no vCenter can be
 * had here. It keeps vCenter's state in files (see com.vmware.vijava.vim25.mo.StubStore).
 */
package com.vmware.vijava.vim25;

/**
 * An NFS export to mount as a datastore: the server's address (remoteHost), the export's path
 * (remotePath), the datastore's name (localPath), accessMode (readWrite) and type (NFS or NFS41).
 * capacity is the stand-in's own: the bytes the NFS server reports for the export, which a real
 * vCenter reads from the server itself.
 */
public class HostNasVolumeSpec {
    /**
     * vijava's HostNasVolumeSpec also has userName and password, which this stub lacks.
     */
    private String remoteHost;
    private String remotePath;
    private String localPath;
    private String accessMode;
    private String type;
    private long capacity;

    public String getRemoteHost() {
        return remoteHost;
    }

    public void setRemoteHost(String remoteHost) {
        this.remoteHost = remoteHost;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getAccessMode() {
        return accessMode;
    }

    public void setAccessMode(String accessMode) {
        this.accessMode = accessMode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getCapacity() {
        return capacity;
    }

    public void setCapacity(long capacity) {
        this.capacity = capacity;
    }
}
