/*
 * Creates the GWT RPC proxy for VSphereInformationService, passes it to the inherited build and
 * casts the result to VSphereInformationServiceAsync.
 */
package com.soltevo.nvpf.subplugin.tools.vsphere.client;

import com.google.gwt.core.client.GWT;
import com.soltevo.nvpf.subplugin.tools.service.client.NvpfServiceBuilder;

public class VSphereInformationServiceBuilder extends NvpfServiceBuilder {
	public VSphereInformationServiceAsync build() {
		return (VSphereInformationServiceAsync) super.build(GWT
				.create(VSphereInformationService.class));
	}
}
