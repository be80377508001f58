/*
 * Serializable result of a privilege check sent over GWT RPC. It holds a boolean outcome and,
 * depending on the constructor used, either a plain error string or a PermissionErrorMessage, with
 * the other left null.
 */
package com.soltevo.smvi.client.remoteservice;

import com.soltevo.nvpf.subplugin.tools.vsphere.privilege.client.PermissionErrorMessage;

import java.io.Serializable;

public class SmviPrivilegeResultData implements Serializable
{
    private static final long serialVersionUID = 3767474114241085L;
    
    public boolean privilegeResult;
    public String errorMessage;
    public PermissionErrorMessage perErrorMsg;
    

    /**
     * GWT RPC serialization needs a no-argument constructor to rebuild the object on the receiving
     * side.
     */
    public SmviPrivilegeResultData() {}

    /**
     * Leaves perErrorMsg null, so callers reading getPermissionErrorMessage get null for results
     * built here.
     */
    public SmviPrivilegeResultData(boolean result, String errorMsg)
    {
        this.privilegeResult = result;
        this.errorMessage = errorMsg;
    }

    public SmviPrivilegeResultData(boolean result, PermissionErrorMessage perErrorMsg)
    {
        this.privilegeResult = result;
        this.perErrorMsg = perErrorMsg;
    }
    
    public SmviPrivilegeResultData(boolean result)
    {
        this.privilegeResult = result;
    }

    public boolean isPrivilegeResult()
    {
        return privilegeResult;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    public PermissionErrorMessage getPermissionErrorMessage()
    {
        return perErrorMsg;
    }

}
