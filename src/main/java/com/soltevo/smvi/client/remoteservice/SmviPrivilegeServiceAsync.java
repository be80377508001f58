/*
 * Callback form of SmviPrivilegeService. The two isUserPrivileged overloads take either one user
 * name or a set of names, and the set form succeeds when any one user holds the privilege.
 */
package com.soltevo.smvi.client.remoteservice;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.Set;

public interface SmviPrivilegeServiceAsync
{
    void isUserPrivileged(String userName, String objectName,
            String privilegeId, String privilegeGroup, AsyncCallback<SmviPrivilegeResultData> callback);    

    /**
     * Checks the privilege on the root folder, so it takes no object name.
     */
    void isUserPrivilegedOnRootFolder(String userName, String privilegeId, String privilegeGroup, AsyncCallback<SmviPrivilegeResultData> callback);

    void isUserPrivileged(Set<String> userNamesNeedToCheck, String objectName,
            String privilegeId, String privilegeGroup, AsyncCallback<SmviPrivilegeResultData> callback);
  
}
