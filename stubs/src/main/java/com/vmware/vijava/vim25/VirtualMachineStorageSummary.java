/*
 * Part of a stand-in for vCenter (the vSphere management server), used because no vCenter can be
 * had here. It keeps vCenter's state in files (see com.vmware.vijava.vim25.mo.StubStore).
 */
package com.vmware.vijava.vim25;

/** Bytes a virtual machine's files take on its datastores (committed) and may still take (uncommitted). */
public class VirtualMachineStorageSummary {
    private long committed;
    private long uncommitted;
    private long unshared;

    public long getCommitted() {
        return committed;
    }

    public void setCommitted(long committed) {
        this.committed = committed;
    }

    public long getUncommitted() {
        return uncommitted;
    }

    public void setUncommitted(long uncommitted) {
        this.uncommitted = uncommitted;
    }

    public long getUnshared() {
        return unshared;
    }

    public void setUnshared(long unshared) {
        this.unshared = unshared;
    }
}
