/*
 * Part of a stand-in for vCenter (the vSphere management server), used because no vCenter can be
 * had here. It keeps vCenter's state in files (see com.vmware.vijava.vim25.mo.StubStore).
 */
package com.vmware.vijava.vim25.mo;

import com.vmware.vijava.vim25.AboutInfo;
import com.vmware.vijava.vim25.HostConfigInfo;
import com.vmware.vijava.vim25.HostRuntimeInfo;
import com.vmware.vijava.vim25.HostSystemConnectionState;
import com.vmware.vijava.vim25.ManagedObjectReference;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/** An ESX host. */
public class HostSystem extends ManagedEntity {

    public HostSystem(ServerConnection serverConnection, ManagedObjectReference mor) {
        super(serverConnection, mor);
    }

    /** Connection state (default connected) and maintenance mode (default off) from the state. */
    public HostRuntimeInfo getRuntime() {
        // Only connection state and maintenance mode are filled in, and fields such as power state
        // stay null, unlike vijava, which returns the whole runtime info that vCenter reports.
        return StubStore.property(new StubStore.Call<HostRuntimeInfo>() {
            @Override
            public HostRuntimeInfo run(StubState state) throws RemoteException {
                StubState.EntityDef e = record(state);
                HostRuntimeInfo info = new HostRuntimeInfo();
                info.setConnectionState(e.connectionState == null ? HostSystemConnectionState.connected
                        : HostSystemConnectionState.valueOf(e.connectionState));
                info.setInMaintenanceMode(e.inMaintenanceMode != null && e.inMaintenanceMode.booleanValue());
                return info;
            }
        });
    }

    /** The ESXi version (vCenter's when the state names none) and the protocols its license lacks. */
    public HostConfigInfo getConfig() {
        return StubStore.property(new StubStore.Call<HostConfigInfo>() {
            @Override
            public HostConfigInfo run(StubState state) throws RemoteException {
                StubState.EntityDef e = record(state);
                AboutInfo product = new AboutInfo();
                product.setVersion(e.esxVersion == null ? state.version : e.esxVersion);
                // Only product and unlicensed protocols are set, and the rest of the config stays
                // null, unlike vijava, which returns the host's full config from vCenter.
                HostConfigInfo config = new HostConfigInfo();
                config.setProduct(product);
                List<String> unlicensed = e.unlicensed == null ? new ArrayList<String>() : e.unlicensed;
                config.setUnlicensedProtocols(unlicensed.toArray(new String[unlicensed.size()]));
                return config;
            }
        });
    }

    /** The datastores mounted on this host. */
    public Datastore[] getDatastores() {
        return StubStore.property(new StubStore.Call<Datastore[]>() {
            @Override
            public Datastore[] run(StubState state) throws RemoteException {
                String id = record(state).id;
                List<Datastore> datastores = new ArrayList<Datastore>();
                for (StubState.EntityDef e : state.inventory) {
                    if ("Datastore".equals(e.type) && e.hosts != null && e.hosts.contains(id)) {
                        datastores.add((Datastore) entityFor(e));
                    }
                }
                return datastores.toArray(new Datastore[datastores.size()]);
            }
        });
    }

    public HostDatastoreSystem getHostDatastoreSystem() {
        return new HostDatastoreSystem(connection(), getMOR());
    }

    public HostStorageSystem getHostStorageSystem() {
        return new HostStorageSystem(connection(), getMOR());
    }
}
