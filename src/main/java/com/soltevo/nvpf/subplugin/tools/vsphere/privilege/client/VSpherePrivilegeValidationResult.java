package com.soltevo.nvpf.subplugin.tools.vsphere.privilege.client;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Contains results of a VSphere privilege check, including granted / not granted privileges.
 */
public class VSpherePrivilegeValidationResult implements Serializable
{
    /**
     * Fixed so serialized results stay readable after unrelated class changes; it must change if
     * fields change incompatibly. Every field, including ManagedEntityReference, must also be
     * Serializable, or serializing an instance fails at runtime.
     */
    private static final long serialVersionUID = -1314945017073021309L;

    /**
     * Managed object reference
     */
    private final ManagedEntityReference managedEntityReference;

    /**
     * Required privileges (as specified)
     */
    private final Set<String> requiredPrivileges;

    /**
     * List of satisfied privileges, as found in VSphere
     */
    private final Set<String> satisfiedPrivileges;

    /**
     * The derived set of unsatisfied privileges
     */
    private final Set<String> unsatisfiedPrivileges;

    /**
     * Creates a validation result.
     *
     * @param managedEntityReference the managed object reference of the entity
     * @param requiredPrivileges the set of privileges required
     * @param satisfiedPrivileges the set of privileges satisfied
     */
    public VSpherePrivilegeValidationResult(ManagedEntityReference managedEntityReference,
                                             Set<String> requiredPrivileges, Set<String> satisfiedPrivileges)
    {
        this.managedEntityReference = managedEntityReference;
        // The given sets are stored without copying, so later changes to them by the caller show
        // through the getters, but unsatisfiedPrivileges does not follow them.
        this.requiredPrivileges = requiredPrivileges;
        this.satisfiedPrivileges = satisfiedPrivileges;

        // derive the unsatisfied privileges from the required / satisfied lists
        this.unsatisfiedPrivileges = new HashSet<String>(requiredPrivileges);
        // Set difference computed once at construction, e.g. required {A,B,C} minus satisfied
        // {B,D} leaves {A,C}; extra satisfied entries like D are ignored. Neither argument may be
        // null.
        this.unsatisfiedPrivileges.removeAll(satisfiedPrivileges);
    }

    /**
     * Returns the managed entity reference checked when validating these privileges
     *
     * @return the reference that was validated
     */
    public ManagedEntityReference getManagedEntityReference()
    {
        return managedEntityReference;
    }

    /**
     * Returns the required list of privileges
     *
     * @return the set of required privileges
     */
    public Set<String> getRequiredPrivileges()
    {
        return requiredPrivileges;
    }

    /**
     * Returns the actual list of privileges matched
     *
     * @return the set of satisfied privileges
     */
    public Set<String> getSatisfiedPrivileges()
    {
        return satisfiedPrivileges;
    }

    /**
     * Returns the list of required privileges that are not satisfied
     *
     * @return the set of required (but unsatisfied) privileges
     */
    public Set<String> getUnsatisfiedPrivileges()
    {
        return unsatisfiedPrivileges;
    }

    /**
     * Returns true if all the need privileges are satisfied.
     *
     * @return true if all needed privileges are satisfied, false otherwise
     */
    public boolean hasSufficientPrivileges()
    {
        // An empty required set always yields true, since nothing can be unsatisfied.
        return unsatisfiedPrivileges.isEmpty();
    }
}
