/*
 * Part of a stand-in for vCenter (the vSphere management server), used because no vCenter can be
 * had here. It keeps vCenter's state in files (see com.vmware.vijava.vim25.mo.StubStore).
 */
package com.vmware.vijava.vim25.mo;

import com.vmware.vijava.vim25.ManagedObjectNotFound;
import com.vmware.vijava.vim25.ManagedObjectReference;
import com.vmware.vijava.vim25.mo.util.MorUtil;

import java.rmi.RemoteException;
import java.util.Set;

/**
 * An object of the inventory (folder, datacenter, cluster, host, datastore, VM). Its properties
 * are read from the state on each call; one that no longer exists fails with a RuntimeException
 * caused by ManagedObjectNotFound. Reading a property does not check the session: the product reads
 * names from objects after the session that found them has logged out.
 */
public class ManagedEntity extends ManagedObject {

    public ManagedEntity(ServerConnection serverConnection, ManagedObjectReference mor) {
        super(serverConnection, mor);
    }

    public String getName() {
        return StubStore.property(new StubStore.Call<String>() {
            @Override
            public String run(StubState state) throws RemoteException {
                return record(state).name;
            }
        });
    }

    public ManagedEntity getParent() {
        return StubStore.property(new StubStore.Call<ManagedEntity>() {
            @Override
            public ManagedEntity run(StubState state) throws RemoteException {
                StubState.EntityDef e = record(state);
                return e.parent == null ? null : entityFor(state.entity(e.parent));
            }
        });
    }

    /** The ids of the roles the session's user holds here, inherited ones included; none without a session. */
    public int[] getEffectiveRole() {
        return StubStore.property(new StubStore.Call<int[]>() {
            @Override
            public int[] run(StubState state) throws RemoteException {
                StubState.EntityDef e = record(state);
                Set<Integer> roles = state.effectiveRoles(connection().userOrNull(state), e.id);
                int[] ids = new int[roles.size()];
                int i = 0;
                for (int id : roles) {
                    ids[i++] = id;
                }
                return ids;
            }
        });
    }

    /** This entity's record in the state; the type of the reference must match too. */
    StubState.EntityDef record(StubState state) throws ManagedObjectNotFound {
        StubState.EntityDef e = state.entity(getMOR().getVal());
        if (e == null || !e.type.equals(getMOR().getType())) {
            throw new ManagedObjectNotFound("The object " + getMOR() + " does not exist on this vCenter");
        }
        return e;
    }

    ManagedEntity entityFor(StubState.EntityDef e) {
        ManagedObjectReference ref = new ManagedObjectReference();
        ref.setType(e.type);
        ref.setVal(e.id);
        return MorUtil.createExactManagedEntity(connection(), ref);
    }
}
