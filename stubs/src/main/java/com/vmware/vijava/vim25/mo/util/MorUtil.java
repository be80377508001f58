/*
 * Part of a stand-in for vCenter (the vSphere management server), used because no vCenter can be
 * had here. It keeps vCenter's state in files (see com.vmware.vijava.vim25.mo.StubStore).
 */
package com.vmware.vijava.vim25.mo.util;

import com.vmware.vijava.vim25.ManagedObjectReference;
import com.vmware.vijava.vim25.mo.ClusterComputeResource;
import com.vmware.vijava.vim25.mo.ComputeResource;
import com.vmware.vijava.vim25.mo.Datacenter;
import com.vmware.vijava.vim25.mo.Datastore;
import com.vmware.vijava.vim25.mo.Folder;
import com.vmware.vijava.vim25.mo.HostSystem;
import com.vmware.vijava.vim25.mo.ManagedEntity;
import com.vmware.vijava.vim25.mo.ManagedObject;
import com.vmware.vijava.vim25.mo.ServerConnection;
import com.vmware.vijava.vim25.mo.StoragePod;
import com.vmware.vijava.vim25.mo.Task;
import com.vmware.vijava.vim25.mo.VirtualMachine;

/**
 * Turns a reference into the object of its type. Like vCenter's client, it does not check that
 * the object exists: reading its properties does. A type the stand-in does not model gives a plain
 * ManagedEntity, which no inventory entry matches.
 */
public final class MorUtil {

    private MorUtil() {
    }

    public static ManagedObject createExactManagedObject(ServerConnection sc, ManagedObjectReference mor) {
        if (mor == null) {
            return null;
        }
        String type = String.valueOf(mor.getType());
        switch (type) {
        case "Folder":
            return new Folder(sc, mor);
        case "StoragePod":
            return new StoragePod(sc, mor);
        case "Datacenter":
            return new Datacenter(sc, mor);
        case "ComputeResource":
            return new ComputeResource(sc, mor);
        case "ClusterComputeResource":
            return new ClusterComputeResource(sc, mor);
        case "HostSystem":
            return new HostSystem(sc, mor);
        case "Datastore":
            return new Datastore(sc, mor);
        case "VirtualMachine":
            return new VirtualMachine(sc, mor);
        case "Task":
            return new Task(sc, mor);
        default:
            return new ManagedEntity(sc, mor);
        }
    }

    public static ManagedEntity createExactManagedEntity(ServerConnection sc, ManagedObjectReference mor) {
        return (ManagedEntity) createExactManagedObject(sc, mor);
    }
}
