/*
 * Checks vSphere privileges on one moref or on the root folder. Single-privilege checks answer
 * with a boolean, set checks with a VSpherePrivilegeValidationResult. hasPrivilegeOnEntities takes
 * a whole request object.
 */
package com.soltevo.nvpf.api.model;

import com.soltevo.nvpf.api.model.privilege.PrivilegeValidationRequest;
import com.soltevo.nvpf.api.model.privilege.PrivilegeValidationResponse;
import com.soltevo.nvpf.api.model.privilege.VSpherePrivilegeValidationResult;

import java.util.Set;

public interface PrivilegeValidationService {
	
	public boolean hasPrivilege(String privilege, String moref ) throws ApiException;
	/**
	 * Argument order flips here compared with hasPrivilege: the moref comes first.
	 */
	public VSpherePrivilegeValidationResult hasPrivileges(String moref, Set<String> privileges ) throws ApiException;
	public boolean hasPrivilegeOnRootFolder(String privilege ) throws ApiException;
	public VSpherePrivilegeValidationResult hasPrivilegesOnRootFolder(Set<String> privileges ) throws ApiException;
	public PrivilegeValidationResponse hasPrivilegeOnEntities(PrivilegeValidationRequest request) throws ApiException;
}
