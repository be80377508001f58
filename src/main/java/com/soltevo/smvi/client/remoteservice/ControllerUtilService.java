/*
 * GWT RPC interface served at controllerUtilService.rpc; the server implementation returns each
 * controller's address mapped to its user name.
 */
package com.soltevo.smvi.client.remoteservice;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.Map;

@RemoteServiceRelativePath("controllerUtilService.rpc")
public interface ControllerUtilService extends RemoteService
{
    Map<String, String> getListOfControllersMissingBRPrivs();
    
    Map<String, String> getListOfControllers();
}
