/*
 * Declares what sub-plugins share: vSphere connection settings, storage controller configuration
 * and a privilege-service factory. HostedModeSharedSubPluginContext implements it.
 */
package com.soltevo.nvpf.subplugin.tools;

import com.soltevo.nvpf.subplugin.tools.storage.StorageConfiguration;
import com.soltevo.nvpf.subplugin.tools.vsphere.VSphereConfiguration;
import com.soltevo.nvpf.subplugin.tools.vsphere.VSpherePrivilegeServiceFactory;

public interface SharedSubPluginContext {

	public static final String NAME = "nvpf.subplugin.context";

	public VSphereConfiguration getVSphereConfiguration();

	public StorageConfiguration getStorageConfiguration();

	public VSpherePrivilegeServiceFactory getVSpherePrivilegeServiceFactory();

}
