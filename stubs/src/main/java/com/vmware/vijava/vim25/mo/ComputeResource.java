/*
 * Part of a stand-in for vCenter (the vSphere management server), used because no vCenter can be
 * had here. It keeps vCenter's state in files (see com.vmware.vijava.vim25.mo.StubStore).
 */
package com.vmware.vijava.vim25.mo;

import com.vmware.vijava.vim25.ManagedObjectReference;

import java.rmi.RemoteException;
import java.util.List;

/** A compute resource: a cluster, or the wrapper of a host outside any cluster. */
public class ComputeResource extends ManagedEntity {

    public ComputeResource(ServerConnection serverConnection, ManagedObjectReference mor) {
        super(serverConnection, mor);
    }

    /** The hosts directly under this compute resource. */
    public HostSystem[] getHosts() {
        return StubStore.property(new StubStore.Call<HostSystem[]>() {
            @Override
            public HostSystem[] run(StubState state) throws RemoteException {
                List<StubState.EntityDef> hosts = state.children(record(state).id, "HostSystem");
                HostSystem[] result = new HostSystem[hosts.size()];
                for (int i = 0; i < result.length; i++) {
                    result[i] = (HostSystem) entityFor(hosts.get(i));
                }
                return result;
            }
        });
    }
}
