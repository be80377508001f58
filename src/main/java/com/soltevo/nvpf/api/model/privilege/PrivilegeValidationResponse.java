/*
 * Reports how one privilege id fared across entities, holding the required, satisfied and
 * unsatisfied entity sets exactly as the setters receive them. Only the unsatisfied set decides
 * the overall verdict.
 */
package com.soltevo.nvpf.api.model.privilege;

import com.soltevo.nvpf.api.model.ModelObject;

import java.util.Set;

public class PrivilegeValidationResponse extends ModelObject {

	private String requiredPrivilegeId;
	private Set<ManagedEntityReference> requiredEntities;
	private Set<ManagedEntityReference> satisfiedEntities;
	private Set<ManagedEntityReference> unsatisfiedEntities;

	public String getRequiredPrivilegeId() {
		return this.requiredPrivilegeId;
	}
	public void setRequiredPrivilegeId(String requiredPrivilegeId) {
		this.requiredPrivilegeId = requiredPrivilegeId;
	}
	public Set<ManagedEntityReference> getRequiredEntities() {
		return this.requiredEntities;
	}
	public void setRequiredEntities(
			Set<ManagedEntityReference> requiredEntities) {
		this.requiredEntities = requiredEntities;
	}
	public Set<ManagedEntityReference> getSatisfiedEntities() {
		return this.satisfiedEntities;
	}
	public void setSatisfiedEntities(
			Set<ManagedEntityReference> satisfiedEntities) {
		this.satisfiedEntities = satisfiedEntities;
	}
	public Set<ManagedEntityReference> getUnsatisfiedEntities() {
		return this.unsatisfiedEntities;
	}
	public void setUnsatisfiedEntities(
			Set<ManagedEntityReference> unsatisfiedEntities) {
		this.unsatisfiedEntities = unsatisfiedEntities;
	}

	/**
	 * True when unsatisfiedEntities is null or empty, so a response whose sets were never filled
	 * counts as sufficient; requiredEntities and satisfiedEntities are not consulted.
	 */
	public boolean hasSufficientPrivileges() {
		return unsatisfiedEntities == null || unsatisfiedEntities.isEmpty();
	}
}
