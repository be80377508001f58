/*
 * Builds failure messages for a privilege id, as a String from a validation result or as a
 * PermissionErrorMessage from a validation response.
 */
package com.soltevo.nvpf.subplugin.tools.vsphere;

import com.soltevo.nvpf.subplugin.tools.vsphere.privilege.client.PermissionErrorMessage;
import com.soltevo.nvpf.subplugin.tools.vsphere.privilege.client.VSpherePrivilegeValidationResult;

public interface FailedPrivilegeFormatter {

    public String formatMessage(String privilegeId, VSpherePrivilegeValidationResult result);

    public PermissionErrorMessage formatMessage(String privilegeId, PrivilegeValidationResponse res);
}
