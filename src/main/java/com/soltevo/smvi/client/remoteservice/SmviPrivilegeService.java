package com.soltevo.smvi.client.remoteservice;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.soltevo.nvpf.subplugin.tools.vsphere.privilege.client.VSpherePrivilegeValidationException;

import java.util.Set;

@RemoteServiceRelativePath("smviPrivilegeService.rpc")
public interface SmviPrivilegeService extends RemoteService
{
    /**
     * This method checks whether the given user has the vsphere privileges for the given managed object.
     * @param userName vSphere user name to check
     * @param objectName string containing the managed object representation
     *        ex. VirtualMachine:vm-4039
     * @param privilegeId vCenter privilege id
     * @param privilegeGroup vCenter privilege group id
     * @return result data telling whether the user has the requested vCenter privilege
     */
    SmviPrivilegeResultData isUserPrivileged(String userName, String objectName,
                                             String privilegeId, String privilegeGroup) throws VSpherePrivilegeValidationException;
    
    /**
     * This method checks whether the given user has the vsphere privileges on the root folder.
     * @param userName vSphere user name to check
     * @param privilegeId vCenter privilege id
     * @param privilegeGroup vCenter privilege group id
     * @return result data telling whether the user has the requested vCenter privilege
     */
    SmviPrivilegeResultData isUserPrivilegedOnRootFolder(String userName,
                String privilegeId, String privilegeGroup) throws VSpherePrivilegeValidationException;

    
    /**
     * This method checks whether any one of the given users has the vsphere privileges for the given managed object.
     * @param userNamesNeedToCheck vSphere users to check
     * @param objectName string containing the managed object representation
     *        ex. VirtualMachine:vm-4039
     * @param privilegeId vCenter privilege id
     * @param privilegeGroup vCenter privilege group id
     * @return result data telling whether any one of the users has the requested vCenter privilege
     */
    SmviPrivilegeResultData isUserPrivileged(Set<String> userNamesNeedToCheck,String objectName,
            String privilegeId, String privilegeGroup) throws VSpherePrivilegeValidationException;

}
