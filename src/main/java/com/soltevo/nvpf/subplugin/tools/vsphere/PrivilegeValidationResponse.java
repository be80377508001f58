/*
 * Holds the outcome of checking one privilege over a set of entities. The constructor derives the
 * unsatisfied set once as required minus satisfied, and hasSufficientPrivileges is true when that
 * set is empty.
 */
package com.soltevo.nvpf.subplugin.tools.vsphere;

import com.soltevo.nvpf.subplugin.tools.vsphere.privilege.client.ManagedEntityReference;

import java.util.HashSet;
import java.util.Set;

public class PrivilegeValidationResponse {
    
    private final String requiredPrivilegeId;
    private final Set<ManagedEntityReference> requiredEntities;
    private final Set<ManagedEntityReference> satisfiedEntities;    
    private final Set<ManagedEntityReference> unsatisfiedEntities;


    public PrivilegeValidationResponse(String requiredPrivilegeId, Set<ManagedEntityReference> requiredEntities, Set<ManagedEntityReference> satisfiedEntities) {
        this.requiredPrivilegeId = requiredPrivilegeId;
        this.requiredEntities = requiredEntities;
        this.satisfiedEntities = satisfiedEntities;
        
        // Example: required {a, b, c} and satisfied {b, d} give unsatisfied {a, c}; d is ignored
        // because it was never required. A null required or satisfied set throws here.
        this.unsatisfiedEntities = new HashSet<>(requiredEntities);
        this.unsatisfiedEntities.removeAll(satisfiedEntities);
    }

    public String getRequiredPrivilegeId() {
        return requiredPrivilegeId;
    }

    public Set<ManagedEntityReference> getRequiredEntities() {
        return requiredEntities;
    }

    public Set<ManagedEntityReference> getSatisfiedEntities() {
        return satisfiedEntities;
    }

    public Set<ManagedEntityReference> getUnsatisfiedEntities() {
        return unsatisfiedEntities;
    }
    
    public boolean hasSufficientPrivileges() {
        return this.unsatisfiedEntities.isEmpty();
    }
    
}
