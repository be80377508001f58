/*
 * Part of a stand-in for vCenter (the vSphere management server), used because no vCenter can be
 * had here. It keeps vCenter's state in files (see com.vmware.vijava.vim25.mo.StubStore).
 */
package com.vmware.vijava.vim25.mo;

import com.vmware.vijava.vim25.ManagedObjectReference;
import com.vmware.vijava.vim25.RuntimeFault;

import java.rmi.RemoteException;
import java.util.ArrayList;

/**
 * A host's storage: mounting an existing VMFS volume (a VMFS datastore made on a LUN that is now
 * presented to this host too) and unmounting it again; the volume stays for the other hosts. Every
 * call needs a logged-in session whose user holds Host.Config.Storage on the host.
 */
public class HostStorageSystem extends ManagedObject {

    private final ManagedObjectReference host;

    HostStorageSystem(ServerConnection serverConnection, ManagedObjectReference host) {
        super(serverConnection, HostDatastoreSystem.reference("HostStorageSystem", "storageSystem-" + host.getVal()));
        this.host = host;
    }

    public void mountVmfsVolume(final String vmfsUuid) throws RemoteException {
        StubStore.write(new StubStore.Call<Void>() {
            @Override
            public Void run(StubState state) throws RemoteException {
                StubState.EntityDef h = HostDatastoreSystem.checkedHost(connection(), host, state);
                StubState.EntityDef ds = volume(state, vmfsUuid);
                if (ds.hosts == null) {
                    ds.hosts = new ArrayList<String>();
                }
                if (ds.hosts.contains(h.id)) {
                    throw new RuntimeFault("InvalidState: " + ds.name + " is already mounted on " + h.name);
                }
                ds.hosts.add(h.id);
                return null;
            }
        });
    }

    public void unmountVmfsVolume(final String vmfsUuid) throws RemoteException {
        StubStore.write(new StubStore.Call<Void>() {
            @Override
            public Void run(StubState state) throws RemoteException {
                StubState.EntityDef h = HostDatastoreSystem.checkedHost(connection(), host, state);
                StubState.EntityDef ds = volume(state, vmfsUuid);
                if (ds.hosts == null || !ds.hosts.remove(h.id)) {
                    throw new RuntimeFault("InvalidState: " + ds.name + " is not mounted on " + h.name);
                }
                return null;
            }
        });
    }

    private static StubState.EntityDef volume(StubState state, String vmfsUuid) throws RuntimeFault {
        for (StubState.EntityDef e : state.inventory) {
            if ("Datastore".equals(e.type) && "VMFS".equals(e.datastoreType) && e.backing != null
                    && e.backing.startsWith(vmfsUuid + " ")) {
                return e;
            }
        }
        throw new RuntimeFault("NotFound: no VMFS volume " + vmfsUuid);
    }
}
