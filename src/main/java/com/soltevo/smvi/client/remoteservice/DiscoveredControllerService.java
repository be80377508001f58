/*
 * GWT RPC interface served at discoveredControllerService.rpc that lists discovered storage
 * controllers. The second call keeps only controllers whose IP address no storage system known to
 * the server claims.
 */
package com.soltevo.smvi.client.remoteservice;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.soltevo.nvpf.subplugin.tools.storage.client.ControllerDTO;
import com.soltevo.nvpf.subplugin.tools.storage.client.DiscoveredStorageException;

import java.util.List;

@RemoteServiceRelativePath("discoveredControllerService.rpc")
public interface DiscoveredControllerService extends RemoteService
{
    List<ControllerDTO> getDiscoveredControllers() throws DiscoveredStorageException;

    /**
     * Narrows the discovered controllers to the ones that no listed storage system covers.
     */
    List<ControllerDTO> getUncredentialedDiscoveredControllers() throws DiscoveredStorageException;
}
