/*
 * Checks whether a session holds privileges, on one object moref or on the root folder, as a
 * single boolean or as a result for several privilege ids.
 */
package com.soltevo.nvpf.subplugin.tools.vsphere;

import com.soltevo.nvpf.subplugin.tools.vsphere.privilege.client.VSpherePrivilegeValidationException;
import com.soltevo.nvpf.subplugin.tools.vsphere.privilege.client.VSpherePrivilegeValidationResult;

import java.net.URL;

public interface VSpherePrivilegeValidator {

    boolean hasPrivilege(URL serviceURL, String sessionCookie, String objectMoref, String requiredPrivilegeId) throws VSpherePrivilegeValidationException;

    VSpherePrivilegeValidationResult hasPrivileges(URL serviceURL, String sessionCookie, String objectMoref, String... requiredPrivilegeIds) throws VSpherePrivilegeValidationException;

    boolean hasPrivilegeOnRootFolder(URL serviceURL, String sessionCookie, String requiredPrivilegeId) throws VSpherePrivilegeValidationException;

    VSpherePrivilegeValidationResult hasPrivilegesOnRootFolder(URL serviceURL, String sessionCookie, String... requiredPrivilegeIds) throws VSpherePrivilegeValidationException;

    /**
     * Request form: checks one privilege id across the request's set of entity morefs and reports
     * which of them satisfied it.
     */
    PrivilegeValidationResponse hasPrivileges(PrivilegeValidationRequest req) throws VSpherePrivilegeValidationException;
}
