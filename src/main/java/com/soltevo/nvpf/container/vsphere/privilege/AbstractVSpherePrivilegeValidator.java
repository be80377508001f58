/*
 * Shared base for the privilege validators. Subclasses implement only hasPrivileges(url, session,
 * moref, ids...); the single-privilege, root-folder and multi-entity checks here all route through
 * it. findManagedEntity turns a moref string into a ManagedEntity using the entity service and the
 * given ServiceInstance's connection. The batch check makes one per-entity call for each moref and
 * sorts the results into required and satisfied entity sets.
 */
package com.soltevo.nvpf.container.vsphere.privilege;

import com.soltevo.nvpf.container.vsphere.VSphereEntityService;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.subplugin.tools.vsphere.PrivilegeValidationRequest;
import com.soltevo.nvpf.subplugin.tools.vsphere.PrivilegeValidationResponse;
import com.soltevo.nvpf.subplugin.tools.vsphere.VSpherePrivilegeValidator;
import com.soltevo.nvpf.subplugin.tools.vsphere.privilege.client.ManagedEntityReference;
import com.soltevo.nvpf.subplugin.tools.vsphere.privilege.client.VSpherePrivilegeValidationException;
import com.soltevo.nvpf.subplugin.tools.vsphere.privilege.client.VSpherePrivilegeValidationResult;
import com.vmware.vijava.vim25.ManagedObjectReference;
import com.vmware.vijava.vim25.mo.ManagedEntity;
import com.vmware.vijava.vim25.mo.ManagedObject;
import com.vmware.vijava.vim25.mo.ServiceInstance;
import com.vmware.vijava.vim25.mo.util.MorUtil;

import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Defines elements specific to VMware API which are used by version specific {@link VSpherePrivilegeValidator} implementations.
 */
public abstract class AbstractVSpherePrivilegeValidator implements VSpherePrivilegeValidator {

    /**
     * Provides the root folder moref and the conversion from moref string to
     * ManagedObjectReference used by findManagedEntity.
     */
    @Autowired
    protected VSphereEntityService vSphereEntityService;

    @Override
    public boolean hasPrivilege(URL serviceUrl, String sessionStr, String moref, String privilegeId)
            throws VSpherePrivilegeValidationException {
        // True only when the subclass result lists no unsatisfied privileges for the single
        // requested id.
        return hasPrivileges(serviceUrl, sessionStr, moref, privilegeId).getUnsatisfiedPrivileges().isEmpty();
    }

    @Override
    public boolean hasPrivilegeOnRootFolder(URL serviceUrl, String sessionStr, String privilegeId)
            throws VSpherePrivilegeValidationException {
        return hasPrivilegesOnRootFolder(serviceUrl, sessionStr, privilegeId).getUnsatisfiedPrivileges().isEmpty();
    }

    @Override
    public VSpherePrivilegeValidationResult hasPrivilegesOnRootFolder(URL serviceUrl, String sessionStr,
            String... privilegeIds) throws VSpherePrivilegeValidationException {
        // The root folder moref is looked up on every call rather than cached.
        String rootFolderMoref = vSphereEntityService.getRootFolderMoref();
        return hasPrivileges(serviceUrl, sessionStr, rootFolderMoref, privilegeIds);
    }

    @Override
    public PrivilegeValidationResponse hasPrivileges(PrivilegeValidationRequest validationRequest)
            throws VSpherePrivilegeValidationException {

        // Sets, so a reference seen twice is kept once under ManagedEntityReference equality;
        // satisfiedEntities is always a subset of requiredEntities.
        Set<ManagedEntityReference> requiredEntities = new HashSet<ManagedEntityReference>();
        Set<ManagedEntityReference> satisfiedEntities = new HashSet<ManagedEntityReference>();

        // Each moref costs a separate hasPrivileges call for the one required privilege; an
        // exception on any entity aborts the whole batch and no partial response is returned.
        for (String entityMoref : validationRequest.getEntityMorefs()) {
            VSpherePrivilegeValidationResult validationResult = hasPrivileges(validationRequest
                    .getServiceURL(), validationRequest.getSessionStr(), entityMoref, validationRequest
                    .getRequiredPrivilegeId());

            // Every checked entity is recorded as required, and only entities with sufficient
            // privileges are also added to satisfied.
            requiredEntities.add(validationResult.getManagedEntityReference());

            if (validationResult.hasSufficientPrivileges()) {
                satisfiedEntities.add(validationResult.getManagedEntityReference());
            }
        }

        return new PrivilegeValidationResponse(validationRequest.getRequiredPrivilegeId(),
                requiredEntities, satisfiedEntities);
    }

    /**
     * Any failure while resolving the moref, including the rejection of a non-entity object, is
     * caught below and replaced by a localized invalid-moref message; the original cause is not
     * attached.
     */
    protected ManagedEntity findManagedEntity(final ServiceInstance serviceInstance, String moref)
            throws VSpherePrivilegeValidationException {
        try {
            ManagedObjectReference mor = vSphereEntityService.getMOR(moref);
            ManagedObject managedObject =
                    MorUtil.createExactManagedObject(serviceInstance.getServerConnection(), mor);
            // Managed objects that are not ManagedEntity instances are rejected, since callers
            // need entity methods such as getName.
            if (!(managedObject instanceof ManagedEntity)) {
                throw new VSpherePrivilegeValidationException();
            }
            return (ManagedEntity) managedObject;
        } catch (Exception e) {
            String msg =  MsgKey.ERROR_INVALID_MOREF.localize(moref);
            throw new VSpherePrivilegeValidationException(msg);
        }
    }
}
