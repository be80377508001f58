/*
 * Part of a stand-in for vCenter (the vSphere management server), used because no vCenter can be
 * had here. It keeps vCenter's state in files (see com.vmware.vijava.vim25.mo.StubStore).
 */
package com.vmware.vijava.vim25.mo;

import com.vmware.vijava.vim25.ManagedObjectReference;
import com.vmware.vijava.vim25.RuntimeFault;

import java.rmi.RemoteException;

/** A folder of the inventory; the root folder is one. */
public class Folder extends ManagedEntity {

    public Folder(ServerConnection serverConnection, ManagedObjectReference mor) {
        super(serverConnection, mor);
    }

    /**
     * Moves datastores into this folder or datastore cluster (StoragePod); the user must hold
     * Datastore.Config on each. Done at once: the task returned has finished.
     */
    public Task moveIntoFolder_Task(final ManagedEntity[] list) throws RemoteException {
        return StubStore.write(new StubStore.Call<Task>() {
            @Override
            public Task run(StubState state) throws RemoteException {
                String user = connection().requireUser(state);
                StubState.EntityDef folder = record(state);
                for (ManagedEntity e : list) {
                    StubState.EntityDef moved = e.record(state);
                    // Only datastores move; vCenter also moves VMs or folders into folders whose
                    // child types allow them.
                    if (!"Datastore".equals(moved.type)) {
                        throw new RuntimeFault("NotSupported: only datastores move into " + folder.name);
                    }
                    if (!state.hasPrivilege(user, moved.id, "Datastore.Config")) {
                        throw new RuntimeFault("NoPermission: " + user + " does not hold Datastore.Config on " + moved.name);
                    }
                }
                for (ManagedEntity e : list) {
                    e.record(state).parent = folder.id;
                }
                return new Task(connection(), HostDatastoreSystem.reference("Task", "task-" + (++state.lastTaskId)));
            }
        });
    }
}
