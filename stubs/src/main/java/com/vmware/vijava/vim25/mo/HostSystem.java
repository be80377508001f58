/*
 * Part of a stand-in for vCenter (the vSphere management server), used because no vCenter can be
 * had here. It keeps vCenter's state in files (see com.vmware.vijava.vim25.mo.StubStore).
 */
package com.vmware.vijava.vim25.mo;

import com.vmware.vijava.vim25.HostRuntimeInfo;
import com.vmware.vijava.vim25.HostSystemConnectionState;
import com.vmware.vijava.vim25.ManagedObjectReference;

import java.rmi.RemoteException;

/** An ESX host. */
public class HostSystem extends ManagedEntity {

    public HostSystem(ServerConnection serverConnection, ManagedObjectReference mor) {
        super(serverConnection, mor);
    }

    /** Connection state (default connected) and maintenance mode (default off) from the state. */
    public HostRuntimeInfo getRuntime() {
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
}
