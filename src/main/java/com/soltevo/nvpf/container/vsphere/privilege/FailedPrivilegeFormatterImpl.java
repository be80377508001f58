/*
 * Turns privilege validation outcomes into user-facing messages. Privilege ids are mapped to
 * display labels through the privilege descriptions of the authorization manager, fetched with an
 * admin ServiceInstance. Labels come back in sorted id order, and ids without a description are
 * dropped. The single-entity formatter chooses between two templates depending on whether the
 * entity is the root folder. The multi-entity formatter builds text for one required privilege
 * plus a sorted list of the entity names that lack it.
 */
package com.soltevo.nvpf.container.vsphere.privilege;

import com.soltevo.common.credentials.CredentialPersistenceException;
import com.soltevo.common.logging.NALogger;
import com.soltevo.nvpf.container.vsphere.ServiceInstanceProvider;
import com.soltevo.nvpf.container.vsphere.VSphereEntityService;
import com.soltevo.nvpf.subplugin.tools.VSphereExtensionConstants;
import com.soltevo.nvpf.subplugin.tools.vsphere.FailedPrivilegeFormatter;
import com.soltevo.nvpf.subplugin.tools.vsphere.PrivilegeValidationResponse;
import com.soltevo.nvpf.subplugin.tools.vsphere.privilege.client.ManagedEntityReference;
import com.soltevo.nvpf.subplugin.tools.vsphere.privilege.client.PermissionErrorMessage;
import com.soltevo.nvpf.subplugin.tools.vsphere.privilege.client.VSpherePrivilegeValidationResult;
import com.vmware.vijava.vim25.ElementDescription;
import com.vmware.vijava.vim25.mo.ServiceInstance;

import java.net.MalformedURLException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.Transformer;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class FailedPrivilegeFormatterImpl implements FailedPrivilegeFormatter {
    private static final NALogger logger = NALogger.getLogger();

    /**
     * Runs callbacks against an admin ServiceInstance; used here only for reading privilege
     * descriptions.
     */
    @Autowired
    private ServiceInstanceProvider serviceInstanceProvider;
    @Autowired
    private VSphereEntityService vSphereEntityService;


    /**
     * {@inheritDoc}
     */
    @Override
    public String formatMessage(String action, VSpherePrivilegeValidationResult validationResult) {
        // Labels are already in sorted id order; if the lookup failed they are an empty list and
        // the message shows no privilege names.
        List<String> unsatisfiedPrivileges = getPrivilegeLabels(validationResult.getUnsatisfiedPrivileges());

        // Root folder checks use a template without an entity name; any other entity's name is
        // inserted into the message.
        if (validationResult.getManagedEntityReference().getMoref()
                .equals(vSphereEntityService.getRootFolderMoref())) {
            return String.format(VSphereExtensionConstants.FORMAT_MISSING_PRIVILEGES, action,
                    formatPrivileges(unsatisfiedPrivileges));
        } else {
            return String.format(VSphereExtensionConstants.FORMAT_ENTITY_MISSING_PRIVILEGES, action, validationResult
                    .getManagedEntityReference().getName(), formatPrivileges(unsatisfiedPrivileges));
        }

    }

    /**
     * Wraps one name in a list so it gets the same prefix handling as formatPrivileges; a null
     * name is rendered as empty text by StringUtils.join.
     */
    private String formatSinglePrivilege(String privilegeName) {
        List<String> privileges = new ArrayList<String>(1);
        privileges.add(privilegeName);
        return formatPrivileges(privileges);
    }

    /**
     * Joins names with suffix+prefix between them and puts the prefix in front. For prefix P,
     * suffix S and names [A, B] the result is "PASPB"; an empty list gives just "P".
     */
    private String formatPrivileges(List<String> privilegeNames) {
        return VSphereExtensionConstants.FORMAT_PRIVILEGE_PREFIX
                + StringUtils.join(privilegeNames, VSphereExtensionConstants.FORMAT_PRIVILEGE_SUFFIX
                        + VSphereExtensionConstants.FORMAT_PRIVILEGE_PREFIX);
    }

    /**
     * return privilege label for given privilege id
     * 
     * @param privilegeId
     * @return
     */
    private String getPrivilegeLabel(final String privilegeId) {
        // Reuses the batch lookup with a one-element set; returns null when the privilege has no
        // description or the lookup failed.
        Set<String> privilegeIds = new HashSet<String>(1);
        privilegeIds.add(privilegeId);
        List<String> privilegeLabels = getPrivilegeLabels(privilegeIds);
        return (privilegeLabels == null || privilegeLabels.isEmpty()) ? null : privilegeLabels.get(0);
    }
	
	private List<String> getPrivilegeLabels(final Set<String> privilegeIds) {
        try {
            // The unchecked cast is valid because transform always returns an ArrayList of label
            // strings.
            return (List<String>) serviceInstanceProvider
				.withAdminServiceInstance(new Transformer() {

                @Override
                public Object transform(Object o) {
                    final ServiceInstance serviceInstance = (ServiceInstance) o;	

                    // The full description table is fetched on every call, so each label request
                    // costs a remote round trip.
                    final Map<String, ElementDescription> privilegeDescriptionMap = getPrivilegeDescriptionMap(serviceInstance);

                    final List<String> privilegeIdList = new ArrayList<String>(privilegeIds);
                    // Sorting the ids makes the output order deterministic; the labels follow the
                    // order of the ids, not alphabetical order of the labels.
                    Collections.sort(privilegeIdList);

                    final List<String> privilegeLabels = new ArrayList<String>();

                    for (String privilegeId : privilegeIdList) {
                        ElementDescription privilegeDescription = privilegeDescriptionMap.get(privilegeId);
                        // An id with no matching description is logged and skipped, so the
                        // returned list can be shorter than the input set.
                        if (privilegeDescription == null) {
                            logger.internal("A privilege description could not be found for %s",
                                    new Object[]{privilegeId});
                            continue;
                        }
                        privilegeLabels.add(privilegeDescription.getLabel());
                    }
                    return privilegeLabels;
                }

                private Map<String, ElementDescription> getPrivilegeDescriptionMap(ServiceInstance serviceInstance) {

                    Map<String, ElementDescription> privilegeDescriptionMap =
                            new HashMap<String, ElementDescription>();
                    // Indexes every privilege the server describes by its key, so each lookup
                    // above is a map get.
                    ElementDescription[] privilegeDescriptions =
                            serviceInstance.getAuthorizationManager().getDescription().getPrivilege();
                    for (ElementDescription privilegeDescription : privilegeDescriptions) {
                        privilegeDescriptionMap.put(privilegeDescription.getKey(), privilegeDescription);
                    }
                    return privilegeDescriptionMap;
                }

            });
        } catch (CredentialPersistenceException e) {
            // Admin session, URL and remote failures are logged only; execution falls through to
            // the empty list below instead of propagating.
            logger.internal(e.toString(), e);
        } catch (MalformedURLException e) {
            logger.internal(e.toString(), e);
        } catch (RemoteException e) {
            logger.internal(e.toString(), e);
        }

        // Shared immutable empty list; callers must not add to it.
        return Collections.emptyList();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PermissionErrorMessage formatMessage(String action, PrivilegeValidationResponse privilegeValidationResponse) {

        // May be null if the required privilege has no description, in which case the message
        // shows only the prefix.
        String unsatisfiedPrivilegeLabel = getPrivilegeLabel(privilegeValidationResponse.getRequiredPrivilegeId());

        // Only entities listed as unsatisfied in the response contribute names.
        List<String> entitiesMissingPrivileges = collectEntityNamesMissingPrivilege(privilegeValidationResponse);

        String messageText =
                String.format(VSphereExtensionConstants.FORMAT_ENTITIES_MISSING_PRIVILEGE, action,
                        formatSinglePrivilege(unsatisfiedPrivilegeLabel));

        // The message text and the entity names are stored separately, so the names are not
        // embedded in the text.
        PermissionErrorMessage errorMessage = new PermissionErrorMessage();
        errorMessage.setMessageText(messageText);
        errorMessage.setEntityNames(entitiesMissingPrivileges);

        return errorMessage;
    }

    private List<String> collectEntityNamesMissingPrivilege(
            PrivilegeValidationResponse privilegeValidationResponse) {

        // Sorted by natural String order, which is case-sensitive, so uppercase names come before
        // lowercase ones.
        List<String> names = new LinkedList<String>();
        for (ManagedEntityReference entityReference : privilegeValidationResponse.getUnsatisfiedEntities()) {
            names.add(entityReference.getName());
        }

        Collections.sort(names);
        return names;
    }

}
