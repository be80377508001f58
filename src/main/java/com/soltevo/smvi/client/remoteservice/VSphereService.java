/*
 * GWT RPC interface served at vSphereService.rpc that returns a managed object name string or
 * throws VSphereException.
 */
package com.soltevo.smvi.client.remoteservice;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

@RemoteServiceRelativePath("vSphereService.rpc")
public interface VSphereService extends RemoteService
{
    String getManagedObjectName() throws VSphereException;
}
