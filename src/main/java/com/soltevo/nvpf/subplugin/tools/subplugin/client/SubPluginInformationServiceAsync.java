/*
 * Asynchronous GWT counterpart of SubPluginInformationService, delivering the name list through a
 * callback.
 */
package com.soltevo.nvpf.subplugin.tools.subplugin.client;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

public interface SubPluginInformationServiceAsync {

	void getSubPluginNames(AsyncCallback<List<String>> result);

}
