/*
 * Checks privileges by asking the server. It opens a ServiceInstance on the user's session to read
 * that session's key and resolve the entity. Then, through an admin ServiceInstance from the
 * provider, it calls HasPrivilegeOnEntity for that session key, the entity and the requested ids.
 * The returned boolean array is matched back to the requested ids by position. Every failure
 * reaches the caller wrapped in VSpherePrivilegeValidationException.
 */
package com.soltevo.nvpf.container.vsphere.privilege;

import com.soltevo.common.credentials.CredentialPersistenceException;
import com.soltevo.common.logging.NALogger;
import com.soltevo.nvpf.container.vsphere.ServiceInstanceProvider;
import com.soltevo.nvpf.container.vsphere.VSphereCredentialStore;
import com.soltevo.nvpf.subplugin.tools.vsphere.privilege.client.ManagedEntityReference;
import com.soltevo.nvpf.subplugin.tools.vsphere.privilege.client.VSpherePrivilegeValidationException;
import com.soltevo.nvpf.subplugin.tools.vsphere.privilege.client.VSpherePrivilegeValidationResult;
import com.vmware.vijava.vim25.mo.AuthorizationManager;
import com.vmware.vijava.vim25.mo.ManagedEntity;
import com.vmware.vijava.vim25.mo.ServiceInstance;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.collections.Transformer;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Class that verifies a privilege has been applied for VSphere5
 */
@Component("vSphere5PrivilegeValidationStrategy")
public class VSphere5PrivilegeValidationStrategy extends AbstractVSpherePrivilegeValidator {

    private static final NALogger logger = NALogger.getLogger();
    @Autowired
    private VSphereCredentialStore vSphereCredentialStore;
    /**
     * Supplies the admin ServiceInstance that performs the HasPrivilegeOnEntity query.
     */
    @Autowired
    private ServiceInstanceProvider serviceInstanceProvider;

    @Override
    public VSpherePrivilegeValidationResult hasPrivileges(URL serviceUrl, String sessionStr, String moref,
            String... privilegeIds) throws VSpherePrivilegeValidationException {

        // A final copy so the anonymous Transformer below can capture the ids.
        final String[] requiredPrivilegeIds = privilegeIds;

        try {
            final ServiceInstance serviceInstance = new ServiceInstance(serviceUrl, sessionStr, false);

            // The key of the user's own session is passed to the admin query, so privileges are
            // evaluated for the user rather than for the admin account.
            final String sessionId = serviceInstance.getSessionManager().getCurrentSession().getKey();

            // Resolved through the user's connection before the admin call; an invalid moref fails
            // here before any admin session is used.
            final ManagedEntity managedEntity = findManagedEntity(serviceInstance, moref);

            // The privileges of the user's session are checked through the administrator
            // ServiceInstance of the registered vCenter.

            boolean[] privilegeResults = (boolean[]) serviceInstanceProvider
                    .withAdminServiceInstance(new Transformer() {

                @Override
                public Object transform(Object o) {
                    AuthorizationManager authManager = ((ServiceInstance) o).getAuthorizationManager();
                    try {
                        return authManager.HasPrivilegeOnEntity(managedEntity, sessionId, requiredPrivilegeIds);
                    } catch (RemoteException e) {
                        // transform cannot throw checked exceptions, so the RemoteException is
                        // wrapped and later caught by the generic catch below.
                        throw new RuntimeException(e);
                    }
                }
            });

            // Relies on the result array being in the same order as the requested ids.
            Set<String> satisfiedPrivileges = collectSatisfiedPrivilegeNames(privilegeIds, privilegeResults);

            return new VSpherePrivilegeValidationResult(new ManagedEntityReference(moref, managedEntity
                    .getName()), new HashSet<String>(Arrays.asList(privilegeIds)), satisfiedPrivileges);
        } catch (CredentialPersistenceException e) {
            throw new VSpherePrivilegeValidationException(e);
        } catch (MalformedURLException e) {
            throw new VSpherePrivilegeValidationException(e);
        } catch (RemoteException e) {
            throw new VSpherePrivilegeValidationException(e);
        } catch (Exception e) {
            // Also catches the RuntimeException from the callback and a
            // VSpherePrivilegeValidationException from findManagedEntity, wrapping each in a new
            // VSpherePrivilegeValidationException.
            throw new VSpherePrivilegeValidationException(e);
        }
    }

    /**
     * Positional mapping: ids [A, B, C] with results [true, false, true] give {A, C}. The loop is
     * bounded by the length of the result array.
     */
    private Set<String> collectSatisfiedPrivilegeNames(String[] requiredPrivileges, boolean[] privilegeResults) {
        Set<String> satisfiedPrivileges = new HashSet<String>();
        for (int i = 0; i < privilegeResults.length; i++) {
            if (privilegeResults[i]) {
                satisfiedPrivileges.add(requiredPrivileges[i]);
            }
        }
        return satisfiedPrivileges;
    }
}
