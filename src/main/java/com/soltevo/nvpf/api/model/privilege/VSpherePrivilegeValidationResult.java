/*
 * Records, for one managed entity, which privileges it needs and which of them it has and lacks,
 * each as a set of privilege strings stored as given.
 */
package com.soltevo.nvpf.api.model.privilege;

import com.soltevo.nvpf.api.model.ModelObject;

import java.util.Set;

public class VSpherePrivilegeValidationResult extends ModelObject {

	private ManagedEntityReference managedEntityReference;
	private Set<String> requiredPrivileges;
	private Set<String> satisfiedPrivileges;
	private Set<String> unsatisfiedPrivileges;
	
	public ManagedEntityReference getManagedEntityReference() {
		return this.managedEntityReference;
	}
	public void setManagedEntityReference(
			ManagedEntityReference managedEntityReference) {
		this.managedEntityReference = managedEntityReference;
	}
	public Set<String> getRequiredPrivileges() {
		return this.requiredPrivileges;
	}
	public void setRequiredPrivileges(Set<String> requiredPrivileges) {
		this.requiredPrivileges = requiredPrivileges;
	}
	public Set<String> getSatisfiedPrivileges() {
		return this.satisfiedPrivileges;
	}
	public void setSatisfiedPrivileges(Set<String> satisfiedPrivileges) {
		this.satisfiedPrivileges = satisfiedPrivileges;
	}
	public Set<String> getUnsatisfiedPrivileges() {
		return this.unsatisfiedPrivileges;
	}
	public void setUnsatisfiedPrivileges(Set<String> unsatisfiedPrivileges) {
		this.unsatisfiedPrivileges = unsatisfiedPrivileges;
	}
	
	/**
	 * True when unsatisfiedPrivileges is null or empty, so an unfilled result counts as
	 * sufficient; the required and satisfied sets play no part in the answer.
	 */
	public boolean hasSufficientPrivileges() {
		return unsatisfiedPrivileges == null || unsatisfiedPrivileges.isEmpty();
	}
}
