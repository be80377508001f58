/*
 * Carries one privilege id and the set of entity morefs to check it against; both are null until
 * set and are stored as given.
 */
package com.soltevo.nvpf.api.model.privilege;

import com.soltevo.nvpf.api.model.ModelObject;

import java.util.Set;

public class PrivilegeValidationRequest extends ModelObject {
	
	private String requiredPrivilegeId;
	private Set<String> entityMorefs;
	
	public String getRequiredPrivilegeId() {
		return this.requiredPrivilegeId;
	}
	public void setRequiredPrivilegeId(String requiredPrivilegeId) {
		this.requiredPrivilegeId = requiredPrivilegeId;
	}
	public Set<String> getEntityMorefs() {
		return this.entityMorefs;
	}
	public void setEntityMorefs(Set<String> entityMorefs) {
		this.entityMorefs = entityMorefs;
	}

}
