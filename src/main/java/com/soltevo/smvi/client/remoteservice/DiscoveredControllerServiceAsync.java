/*
 * Callback form of DiscoveredControllerService; a DiscoveredStorageException from the server
 * reaches the callback's onFailure.
 */
package com.soltevo.smvi.client.remoteservice;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.nvpf.subplugin.tools.storage.client.ControllerDTO;

import java.util.List;

public interface DiscoveredControllerServiceAsync
{
    void getDiscoveredControllers(AsyncCallback<List<ControllerDTO>> callback);

    void getUncredentialedDiscoveredControllers(AsyncCallback<List<ControllerDTO>> callback);
}
