/*
 * Asynchronous GWT form of VSphereInformationService, delivering the address through a callback.
 */
package com.soltevo.nvpf.subplugin.tools.vsphere.client;

import com.google.gwt.user.client.rpc.AsyncCallback;

public interface VSphereInformationServiceAsync {

	void getVCenterAddress(AsyncCallback<String> result);

}
