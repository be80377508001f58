/*
 * Part of a stand-in for vCenter (the vSphere management server), used because no vCenter can be
 * had here. It keeps vCenter's state in files (see com.vmware.vijava.vim25.mo.StubStore).
 */
package com.vmware.vijava.vim25.mo;

import com.vmware.vijava.vim25.ManagedObjectReference;

/** An object on vCenter, seen through one connection. Creating one does not check that it exists. */
public class ManagedObject {
    private final ServerConnection serverConnection;
    private final ManagedObjectReference mor;

    public ManagedObject(ServerConnection serverConnection, ManagedObjectReference mor) {
        this.serverConnection = serverConnection;
        this.mor = new ManagedObjectReference();
        this.mor.setType(mor.getType());
        this.mor.setVal(mor.getVal());
    }

    public ManagedObjectReference getMOR() {
        return mor;
    }

    ServerConnection connection() {
        return serverConnection;
    }

    @Override
    public String toString() {
        return mor.toString();
    }
}
