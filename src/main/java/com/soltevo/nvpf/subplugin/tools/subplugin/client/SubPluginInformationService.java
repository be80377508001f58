/*
 * GWT RPC contract whose one call returns sub-plugin names, served at
 * SubPluginInformationService.rpc relative to the module base URL.
 */
package com.soltevo.nvpf.subplugin.tools.subplugin.client;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.List;

@RemoteServiceRelativePath("SubPluginInformationService.rpc")
public interface SubPluginInformationService extends RemoteService {

	public List<String> getSubPluginNames() ;
}
