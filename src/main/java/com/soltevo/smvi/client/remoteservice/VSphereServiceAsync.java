/*
 * Callback form of VSphereService; failures arrive through onFailure.
 */
package com.soltevo.smvi.client.remoteservice;

import com.google.gwt.user.client.rpc.AsyncCallback;

public interface VSphereServiceAsync
{
    void getManagedObjectName(AsyncCallback<String> callback);
}
