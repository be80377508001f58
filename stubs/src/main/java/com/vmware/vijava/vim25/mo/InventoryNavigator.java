/*
 * Part of a stand-in for vCenter (the vSphere management server), used because no vCenter can be
 * had here. It keeps vCenter's state in files (see com.vmware.vijava.vim25.mo.StubStore).
 */
package com.vmware.vijava.vim25.mo;

import com.vmware.vijava.vim25.RuntimeFault;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * Searches the inventory below an entity (the entity itself is not part of the result) for
 * entities of a type; a type finds its subtypes too ("ComputeResource" finds clusters, "ManagedEntity"
 * finds everything). Needs a logged-in session, and finds only entities on which the session's user
 * holds a role that grants some privilege, as vCenter hides the others (e.g. under NoAccess).
 */
public class InventoryNavigator {
    private final ManagedEntity rootEntity;

    public InventoryNavigator(ManagedEntity rootEntity) {
        this.rootEntity = rootEntity;
    }

    /** All entities of the type below the root entity, in inventory order; empty when there are none. */
    public ManagedEntity[] searchManagedEntities(String type) throws RemoteException {
        List<ManagedEntity> found = search(type, null);
        return found.toArray(new ManagedEntity[found.size()]);
    }

    /** The first entity of the type with exactly that name below the root entity, or null. */
    public ManagedEntity searchManagedEntity(String type, String name) throws RemoteException {
        List<ManagedEntity> found = search(type, name);
        return found.isEmpty() ? null : found.get(0);
    }

    private List<ManagedEntity> search(final String type, final String name) throws RemoteException {
        return StubStore.read(new StubStore.Call<List<ManagedEntity>>() {
            @Override
            public List<ManagedEntity> run(StubState state) throws RemoteException {
                String user = rootEntity.connection().requireUser(state);
                if (type == null || (!"ManagedEntity".equals(type) && !StubState.ENTITY_TYPES.contains(type))) {
                    throw new RuntimeFault("InvalidType: " + type + " is not a managed entity type");
                }
                String rootId = rootEntity.record(state).id;
                List<ManagedEntity> found = new ArrayList<ManagedEntity>();
                for (StubState.EntityDef e : state.inventory) {
                    if (StubState.isA(e.type, type) && (name == null || name.equals(e.name))
                            && state.isDescendant(e, rootId) && state.canSee(user, e.id)) {
                        found.add(rootEntity.entityFor(e));
                    }
                }
                return found;
            }
        });
    }
}
