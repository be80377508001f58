/*
 * Exception that carries a privilege validation result, so a caller that catches a failed
 * authorization check can read which required privileges were met and which were not.
 */
package com.soltevo.nvpf.container.vsphere.security;

import com.soltevo.nvpf.subplugin.tools.vsphere.privilege.client.VSpherePrivilegeValidationResult;

import java.util.Set;

public class NotAuthorizedException extends Exception
{
    /**
     * Stored as given; each getter reads straight through it, so a null result would fail on the
     * first getter call.
     */
    private VSpherePrivilegeValidationResult privilegeResult;

    public NotAuthorizedException(VSpherePrivilegeValidationResult privilegeResult)
    {
        this.privilegeResult = privilegeResult;
    }

    public Set<String> getRequiredPrivileges()
    {
        return privilegeResult.getRequiredPrivileges();
    }

    public Set<String> getSatisfiedPrivileges()
    {
        return privilegeResult.getSatisfiedPrivileges();
    }

    public Set<String> getUnsatisfiedPrivileges()
    {
        return privilegeResult.getUnsatisfiedPrivileges();
    }
}
