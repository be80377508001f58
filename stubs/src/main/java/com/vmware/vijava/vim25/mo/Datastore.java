/*
 * Part of a stand-in for vCenter (the vSphere management server), used because no vCenter can be
 * had here. It keeps vCenter's state in files (see com.vmware.vijava.vim25.mo.StubStore).
 */
package com.vmware.vijava.vim25.mo;

import com.vmware.vijava.vim25.DatastoreHostMount;
import com.vmware.vijava.vim25.DatastoreSummary;
import com.vmware.vijava.vim25.HostMountInfo;
import com.vmware.vijava.vim25.ManagedObjectReference;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * A datastore: its summary (type, url, capacity and free space), the hosts that mount it and the
 * virtual machines on it, as the state holds them (HostDatastoreSystem makes and removes them).
 */
public class Datastore extends ManagedEntity {

    public Datastore(ServerConnection serverConnection, ManagedObjectReference mor) {
        super(serverConnection, mor);
    }

    public DatastoreSummary getSummary() {
        return StubStore.property(new StubStore.Call<DatastoreSummary>() {
            @Override
            public DatastoreSummary run(StubState state) throws RemoteException {
                StubState.EntityDef e = record(state);
                DatastoreSummary summary = new DatastoreSummary();
                summary.setDatastore(getMOR());
                summary.setName(e.name);
                summary.setUrl(e.url);
                summary.setType(e.datastoreType);
                summary.setCapacity(e.capacity == null ? 0 : e.capacity.longValue());
                summary.setFreeSpace(e.freeSpace == null ? summary.getCapacity() : e.freeSpace.longValue());
                // Always true in this stub, whereas vCenter reports false for a datastore that its
                // hosts cannot reach.
                summary.setAccessible(true);
                summary.setMultipleHostAccess(e.hosts != null && e.hosts.size() > 1);
                return summary;
            }
        });
    }

    /** The hosts that mount this datastore, read-write; none when the state names none. */
    public DatastoreHostMount[] getHost() {
        return StubStore.property(new StubStore.Call<DatastoreHostMount[]>() {
            @Override
            public DatastoreHostMount[] run(StubState state) throws RemoteException {
                StubState.EntityDef e = record(state);
                List<DatastoreHostMount> mounts = new ArrayList<DatastoreHostMount>();
                for (String hostId : e.hosts == null ? new ArrayList<String>() : e.hosts) {
                    StubState.EntityDef h = state.entity(hostId);
                    if (h == null) {
                        continue;
                    }
                    DatastoreHostMount mount = new DatastoreHostMount();
                    mount.setKey(entityFor(h).getMOR());
                    HostMountInfo info = new HostMountInfo();
                    info.setPath(e.url == null ? null : e.url.replace("ds://", ""));
                    // Each mount is read-write, mounted and accessible in this stub, whereas
                    // vCenter reports each host's own mount state, which can be read-only or
                    // unmounted.
                    info.setAccessMode("readWrite");
                    info.setMounted(Boolean.TRUE);
                    info.setAccessible(Boolean.TRUE);
                    mount.setMountInfo(info);
                    mounts.add(mount);
                }
                return mounts.toArray(new DatastoreHostMount[mounts.size()]);
            }
        });
    }

    /** Renames the datastore; the name must be free and the user must hold Datastore.Rename on it. */
    public void renameDatastore(final String newName) throws RemoteException {
        StubStore.write(new StubStore.Call<Void>() {
            @Override
            public Void run(StubState state) throws RemoteException {
                String user = connection().requireUser(state);
                StubState.EntityDef e = record(state);
                if (!state.hasPrivilege(user, e.id, "Datastore.Rename")) {
                    throw new com.vmware.vijava.vim25.RuntimeFault("NoPermission: " + user
                            + " does not hold Datastore.Rename on " + e.name);
                }
                // For an empty name or a name already in use, vCenter raises the InvalidName and
                // DuplicateName faults; this stub throws RuntimeFault instead, with the fault's
                // name at the start of the message.
                if (newName == null || newName.trim().isEmpty()) {
                    throw new com.vmware.vijava.vim25.RuntimeFault("InvalidName: a datastore needs a name");
                }
                for (StubState.EntityDef other : state.inventory) {
                    if ("Datastore".equals(other.type) && other != e && newName.equals(other.name)) {
                        throw new com.vmware.vijava.vim25.RuntimeFault("DuplicateName: a datastore named " + newName
                                + " already exists");
                    }
                }
                e.name = newName;
                return null;
            }
        });
    }

    /** The virtual machines whose files are on this datastore. */
    public VirtualMachine[] getVm() {
        return StubStore.property(new StubStore.Call<VirtualMachine[]>() {
            @Override
            public VirtualMachine[] run(StubState state) throws RemoteException {
                String id = record(state).id;
                List<VirtualMachine> vms = new ArrayList<VirtualMachine>();
                for (StubState.EntityDef vm : state.inventory) {
                    if ("VirtualMachine".equals(vm.type) && vm.datastores != null && vm.datastores.contains(id)) {
                        vms.add((VirtualMachine) entityFor(vm));
                    }
                }
                return vms.toArray(new VirtualMachine[vms.size()]);
            }
        });
    }
}
