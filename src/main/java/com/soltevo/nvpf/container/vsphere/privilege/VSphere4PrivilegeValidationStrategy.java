/*
 * Checks privileges by computing the session's effective privileges locally. It opens a
 * ServiceInstance on the caller's existing session, resolves the entity and reads the entity's
 * effective role ids. It then indexes every role the authorization manager defines, unions the
 * privileges of the effective roles and reports which requested ids fall in that union. Remote and
 * URL errors are logged and rethrown wrapped in VSpherePrivilegeValidationException.
 */
package com.soltevo.nvpf.container.vsphere.privilege;

import com.soltevo.common.logging.NALogger;
import com.soltevo.nvpf.subplugin.tools.vsphere.privilege.client.ManagedEntityReference;
import com.soltevo.nvpf.subplugin.tools.vsphere.privilege.client.VSpherePrivilegeValidationException;
import com.soltevo.nvpf.subplugin.tools.vsphere.privilege.client.VSpherePrivilegeValidationResult;
import com.vmware.vijava.vim25.AuthorizationRole;
import com.vmware.vijava.vim25.mo.AuthorizationManager;
import com.vmware.vijava.vim25.mo.ManagedEntity;
import com.vmware.vijava.vim25.mo.ServiceInstance;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.springframework.stereotype.Component;

/**
 * Class that verifies a privilege has been applied for VSphere4, based on the effective roles of the session on the
 * target entity.
 */
@Component("vSphere4PrivilegeValidationStrategy")
public class VSphere4PrivilegeValidationStrategy extends AbstractVSpherePrivilegeValidator {

    private static final NALogger logger = NALogger.getLogger();

    @Override
    public VSpherePrivilegeValidationResult hasPrivileges(URL serviceUrl, String sessionStr, String moref,
        String... privilegeIds) throws VSpherePrivilegeValidationException {

        try {
            // Attaches to the caller's existing session string instead of logging in, so the roles
            // read below are the ones that session holds.
            ServiceInstance serviceInstance = new ServiceInstance(serviceUrl, sessionStr, false);

            ManagedEntity managedEntity = findManagedEntity(serviceInstance, moref);

            // get roles that apply to the target entity
            int[] effectiveRoles = managedEntity.getEffectiveRole();

            // get list of all roles
            AuthorizationManager authorizationManager = serviceInstance.getAuthorizationManager();
            // Role list indexed by id so each effective role id resolves with one map lookup.
            Map<Integer, AuthorizationRole> roleIndex = new HashMap<Integer, AuthorizationRole>();
            for (AuthorizationRole role : authorizationManager.getRoleList()) {
                roleIndex.put(role.getRoleId(), role);
            }

            // collect set of privilege ids for user
            Set<String> effectivePrivileges = new HashSet<String>();

            // Union of the privileges of all effective roles: roles granting {A, B} and {B, C}
            // give {A, B, C}.
            for (int roleId : effectiveRoles) {
                AuthorizationRole role = roleIndex.get(roleId);
                effectivePrivileges.addAll(Arrays.asList(role.getPrivilege()));
            }

            Set<String> satisfiedPrivileges = new HashSet<String>();

            // Exact string matching against the union: requesting A and D with the union above
            // satisfies only A.
            for (String privilegeName : privilegeIds) {
                if (effectivePrivileges.contains(privilegeName)) {
                    satisfiedPrivileges.add(privilegeName);
                }
            }

            // The required set is built from the requested ids, so duplicate ids collapse into one
            // entry.
            return new VSpherePrivilegeValidationResult(new ManagedEntityReference(moref, managedEntity
                .getName()), new HashSet<String>(Arrays.asList(privilegeIds)), satisfiedPrivileges);
        } catch (RemoteException e) {
            logger.internal(e.toString(), e);
            throw new VSpherePrivilegeValidationException(e);
        } catch (MalformedURLException e) {
            logger.internal(e.toString(), e);
            throw new VSpherePrivilegeValidationException(e);
        }
    }
}
