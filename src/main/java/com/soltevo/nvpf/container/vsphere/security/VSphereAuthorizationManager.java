/*
 * Decides whether the user behind the current request holds a set of vSphere privileges on the
 * managed object named in the request context. evaluateAuthorization takes that context from the
 * container and runs a transformer through ServiceInstanceProvider with the context's session ID.
 * The transformer reads the object's effective role IDs, resolves each role's privileges and
 * reports which required privileges are covered. checkAuthorization wraps this and throws
 * NotAuthorizedException when the result is insufficient. The entity reference in every result is
 * the root folder.
 */
package com.soltevo.nvpf.container.vsphere.security;

import com.soltevo.nvpf.container.vsphere.ServiceInstanceProvider;
import com.soltevo.nvpf.container.vsphere.VSphereEntityService;
import com.soltevo.nvpf.container.vsphere.request.VSphereClientRequestContext;
import com.soltevo.nvpf.container.vsphere.request.VSphereClientRequestContextContainer;
import com.soltevo.nvpf.subplugin.tools.vsphere.privilege.client.ManagedEntityReference;
import com.soltevo.nvpf.subplugin.tools.vsphere.privilege.client.VSpherePrivilegeValidationResult;
import com.vmware.vijava.vim25.AuthorizationRole;
import com.vmware.vijava.vim25.ManagedObjectReference;
import com.vmware.vijava.vim25.mo.AuthorizationManager;
import com.vmware.vijava.vim25.mo.ManagedEntity;
import com.vmware.vijava.vim25.mo.ServiceInstance;
import com.vmware.vijava.vim25.mo.util.MorUtil;

import java.net.MalformedURLException;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.Transformer;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class VSphereAuthorizationManager
{
    @Autowired
    private VSphereClientRequestContextContainer vSphereClientRequestContextContainer;
    
    @Autowired
    private VSphereEntityService vSphereEntityService;
    
    @Autowired
    private ServiceInstanceProvider serviceInstanceProvider;

    /**
     * Checks that the current request's user holds all the given privileges.
     * 
     * @param requiredPrivileges
     * @throws NotAuthorizedException if any privilege is not satisfied
     */
    public void checkAuthorization(Set<String> requiredPrivileges)
    throws NotAuthorizedException
    {
        VSpherePrivilegeValidationResult result
            = evaluateAuthorization(requiredPrivileges);
        
        if (!result.hasSufficientPrivileges())
        {
            // The whole result travels with the exception, so callers can report the unsatisfied
            // privileges.
            throw new NotAuthorizedException(result);
        }
    }
    
    /**
     * @param requiredPrivileges
     * @return the privilege validation result for the current request
     */
    public VSpherePrivilegeValidationResult evaluateAuthorization(Set<String> requiredPrivileges)
    {
        // The context supplies the session ID and the managed object reference type and value for
        // this request; it is captured here and handed to the transformer.
        VSphereClientRequestContext vSphereClientRequestContext
            = vSphereClientRequestContextContainer.get();

        try
        {
            // The provider's return value is cast to the result type that the transformer builds.
            return
            (VSpherePrivilegeValidationResult)
            serviceInstanceProvider.withServiceInstance(
                vSphereClientRequestContext.getSessionID(), 
                getAuthorizationPrivilegesTransformer(
                    requiredPrivileges, 
                    vSphereClientRequestContext));
        }
        catch (MalformedURLException e)
        {
            // Both checked exceptions from reaching the service instance are rethrown unchecked,
            // so callers need not declare them.
            throw new RuntimeException(e);
        }
        catch (RemoteException e)
        {
            throw new RuntimeException(e);
        }
    }
    
    private Transformer getAuthorizationPrivilegesTransformer(
        final Set<String> requiredPrivileges,
        final VSphereClientRequestContext vSphereClientRequestContext)
    {
        return new Transformer () {
            @Override
            public Object transform(Object o)
            {
                ServiceInstance serviceInstance = (ServiceInstance) o;
                
                // The root folder is the reported entity, not the object whose roles are checked
                // below.
                ManagedEntity rootFolder = vSphereEntityService.getRootFolder();
                ManagedEntityReference entityReference 
                    = new ManagedEntityReference(
                        vSphereEntityService.getMoref(rootFolder), 
                        rootFolder.getName());

                // With nothing required, no roles are fetched, and required and satisfied are the
                // same empty set.
                if (requiredPrivileges.isEmpty())
                {
                    return new VSpherePrivilegeValidationResult(
                        entityReference,
                        requiredPrivileges, 
                        requiredPrivileges);
                }
                
                ManagedObjectReference managedObjectReference 
                    = new ManagedObjectReference();
                // The reference to the object the request targets is rebuilt from the type and
                // value stored in the request context.
                managedObjectReference
                    .setType(vSphereClientRequestContext.getManagedObjectReferenceType());
                managedObjectReference
                    .setVal(vSphereClientRequestContext.getManagedObjectReferenceValue());
                
                ManagedEntity managedEntity
                    = MorUtil.createExactManagedEntity(
                        serviceInstance.getServerConnection(), 
                        managedObjectReference);
                
                // Get the effective roles for the managed object, including
                // those inherited from its ancestors.
                int[] effectiveRoles = managedEntity.getEffectiveRole();
                
                AuthorizationManager authorizationManager
                    = serviceInstance.getAuthorizationManager();
                
                // All roles defined on the server are indexed by ID, so each effective role ID
                // resolves to its privilege list in one lookup.
                Map<Integer, AuthorizationRole> roleIndex
                    = new HashMap<Integer, AuthorizationRole>(); 
                    
                for (AuthorizationRole role : authorizationManager.getRoleList())
                {
                    roleIndex.put(role.getRoleId(), role);
                }

                // Remove all the required privileges that are satisfied by the 
                // various roles.
                Set<String> unsatisfiedPrivileges = new HashSet<String>(requiredPrivileges);
                // Example: required {A,B,C}, effective roles 1 and 2 granting {A} and {B,X};
                // removing each granted privilege leaves unsatisfied {C}, and the extra grant X
                // has no effect.
                for (int effectiveRoleID : effectiveRoles)
                {
                    AuthorizationRole role = roleIndex.get(effectiveRoleID);
                    for (String rolePrivilege : role.getPrivilege())
                    {
                        unsatisfiedPrivileges.remove(rolePrivilege);
                    }
                }
                
                // Use the unsatisfiedPrivileges set to remove privilege entries 
                // from the requiredPrivileges set we were asked about.
                Set<String> satisfiedPrivileges = new HashSet<String>(requiredPrivileges);
                // Satisfied is required minus unsatisfied, {A,B} in the example above, so the two
                // sets always split the required set between them.
                satisfiedPrivileges.removeAll(unsatisfiedPrivileges);
                
                return new VSpherePrivilegeValidationResult(
                    entityReference, 
                    requiredPrivileges, 
                    satisfiedPrivileges);
            }
        };
    }
}
