/*
 * Part of a stand-in for vCenter (the vSphere management server), used because no vCenter can be
 * had here. It keeps vCenter's state in files (see com.vmware.vijava.vim25.mo.StubStore).
 */
package com.vmware.vijava.vim25.mo;

import com.vmware.vijava.vim25.AuthorizationDescription;
import com.vmware.vijava.vim25.AuthorizationRole;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Roles and privileges. The privileges vCenter knows are the seed's and those the registered
 * extensions list; a role whose privileges are ["*"] (e.g. Admin) holds all of them.
 */
public class AuthorizationManager {
    private final ServerConnection serverConnection;

    AuthorizationManager(ServerConnection serverConnection) {
        this.serverConnection = serverConnection;
    }

    public AuthorizationRole[] getRoleList() {
        return StubStore.property(new StubStore.Call<AuthorizationRole[]>() {
            @Override
            public AuthorizationRole[] run(StubState state) {
                List<AuthorizationRole> roles = new ArrayList<AuthorizationRole>();
                for (StubState.RoleDef r : state.roles) {
                    AuthorizationRole role = new AuthorizationRole();
                    role.setRoleId(r.id);
                    role.setName(r.name);
                    List<String> privileges = state.rolePrivileges(r);
                    role.setPrivilege(privileges.toArray(new String[privileges.size()]));
                    roles.add(role);
                }
                return roles.toArray(new AuthorizationRole[roles.size()]);
            }
        });
    }

    /** Labels and summaries of the known privileges; an extension's come from its "auth" resources. */
    public AuthorizationDescription getDescription() {
        return StubStore.property(new StubStore.Call<AuthorizationDescription>() {
            @Override
            public AuthorizationDescription run(StubState state) {
                AuthorizationDescription description = new AuthorizationDescription();
                description.setPrivilege(state.privilegeDescriptions());
                return description;
            }
        });
    }

    /**
     * For each privilege, whether the user of the session with that key holds it on the entity
     * (through the roles given on it or inherited from above). Needs a logged-in caller; an unknown
     * session key holds nothing.
     */
    public boolean[] HasPrivilegeOnEntity(final ManagedEntity entity, final String sessionId, final String[] privId)
            throws RemoteException {
        return StubStore.read(new StubStore.Call<boolean[]>() {
            @Override
            public boolean[] run(StubState state) throws RemoteException {
                serverConnection.requireUser(state);
                StubState.EntityDef e = entity.record(state);
                StubState.SessionDef session = sessionId == null ? null : state.session(sessionId);
                String user = session == null ? null : session.userName;
                Set<Integer> roles = state.effectiveRoles(user, e.id);
                boolean[] held = new boolean[privId == null ? 0 : privId.length];
                for (int i = 0; i < held.length; i++) {
                    for (int roleId : roles) {
                        held[i] |= state.rolePrivileges(state.role(roleId)).contains(privId[i]);
                    }
                }
                return held;
            }
        });
    }
}
