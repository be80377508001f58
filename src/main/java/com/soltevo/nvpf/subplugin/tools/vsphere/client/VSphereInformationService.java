/*
 * GWT RPC contract for fetching the vCenter address as a string, served at
 * VSphereInformationService.rpc relative to the module base URL.
 */
package com.soltevo.nvpf.subplugin.tools.vsphere.client;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

@RemoteServiceRelativePath("VSphereInformationService.rpc")
public interface VSphereInformationService extends RemoteService {

	/**
	 * Get the vCenter address.
	 */
	public String getVCenterAddress();
}
