/*
 * Narrows extension groups and extensions to those whose declared privileges the authorization
 * manager accepts. getAuthorizedExtensionGroups passes each group's extensions through
 * getAuthorizedExtensions. For each group that keeps at least one extension, it builds a fresh
 * prototype group with the same names and only the surviving extensions. The input groups are left
 * unchanged, and the input order is kept.
 */
package com.soltevo.nvpf.container.vsphere;

import com.soltevo.nvpf.container.vsphere.security.NotAuthorizedException;
import com.soltevo.nvpf.container.vsphere.security.VSphereAuthorizationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * Filters out vsphere extensions the user is not authorized to see
 */
@Component
public class VSphereExtensionAuthorizationFilter {

    @Autowired
    private VSphereAuthorizationManager authorizationManager;

    @Autowired
    @Qualifier("vSphereExtensionGroup")
    private ObjectFactory<VSphereExtensionGroup> vSphereExtensionGroupFactory;

    public Collection<VSphereExtensionGroup> getAuthorizedExtensionGroups(
            final Collection<VSphereExtensionGroup> extensionGroups) {

        Collection<VSphereExtensionGroup> authorizedExtensionGroups = new ArrayList<VSphereExtensionGroup>();

        for (VSphereExtensionGroup extensionGroup : extensionGroups) {
            // Create an extension group with only authorized extensions in it
            List<VSphereExtension> extensions = extensionGroup.getExtensions();
            List<VSphereExtension> authorizedExtensions = this.getAuthorizedExtensions(extensions);

            // Groups without any authorized extension are left out.
            if (!authorizedExtensions.isEmpty()) {
                // A new group comes from the factory instead of trimming the original, so groups
                // held by the caller keep their full extension lists.
                VSphereExtensionGroup authorizedExtensionGroup = this.vSphereExtensionGroupFactory.getObject();
                authorizedExtensionGroup.init(extensionGroup.getNames(), authorizedExtensions);
                authorizedExtensionGroups.add(authorizedExtensionGroup);
            }
        }

        return authorizedExtensionGroups;
    }

    public List<VSphereExtension> getAuthorizedExtensions(final List<VSphereExtension> extensions) {
        List<VSphereExtension> authorizedExtensions = new ArrayList<VSphereExtension>();
        for (VSphereExtension extension : extensions) {
            // Putting the privileges into a set collapses duplicates. An extension that declares
            // no privileges asks for an empty set.
            Set<String> requiredPrivileges = new HashSet<String>(Arrays.asList(extension.getPrivileges()));
            try {
                // Authorization is signalled only by the absence of NotAuthorizedException. Any
                // other exception from the check propagates and aborts the whole filtering.
                this.authorizationManager.checkAuthorization(requiredPrivileges);
                authorizedExtensions.add(extension);
            } catch (NotAuthorizedException e) {
                // not authorized: the extension is skipped
            }
        }
        return authorizedExtensions;
    }
}
