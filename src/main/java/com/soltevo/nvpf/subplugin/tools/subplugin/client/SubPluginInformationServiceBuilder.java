/*
 * Creates the GWT RPC proxy for SubPluginInformationService with GWT.create, passes it to the
 * inherited build and casts the result to the asynchronous interface.
 */
package com.soltevo.nvpf.subplugin.tools.subplugin.client;

import com.google.gwt.core.client.GWT;
import com.soltevo.nvpf.subplugin.tools.service.client.NvpfServiceBuilder;

public class SubPluginInformationServiceBuilder extends NvpfServiceBuilder {
	public SubPluginInformationServiceAsync build() {
		return (SubPluginInformationServiceAsync) super.build(GWT
				.create(SubPluginInformationService.class));
	}
}
