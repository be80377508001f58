package com.soltevo.nvpf.subplugin.tools;

import com.soltevo.nvpf.subplugin.tools.storage.StorageConfiguration;
import com.soltevo.nvpf.subplugin.tools.topology.VscTopology;
import com.soltevo.nvpf.subplugin.tools.vsphere.VSphereConfiguration;
import com.soltevo.nvpf.subplugin.tools.vsphere.VSpherePrivilegeServiceFactory;

/**
 * This interface provides access to all of the objects that can be shared across all subplugins
 *
 * Things like the vCenter URL and credentials, the storage controller configuration database,
 * and anything else that is generally useful
 *
 * If it's something that the subplugins need to access directly, then it probably belongs here.
 *
 */
public interface SharedSubPluginContext {

	/**
	 * Name under which this context is registered and looked up.
	 */
	public static final String NAME = "nvpf.subplugin.context";

	/**
	 * Get the subplugin's configuration of the vCenter Web Client installed in this
	 * environment
	 *
	 * @return the vCenter credentials, URL, etc
	 */
	VSphereConfiguration getVSphereConfiguration();

	/**
	 * @return the storage controller configuration
	 */
	StorageConfiguration getStorageConfiguration();

	/**
	 * @return the factory for vSphere privilege services
	 */
	VSpherePrivilegeServiceFactory getVSpherePrivilegeServiceFactory();

	/**
	 * Topology shared by all subplugins.
	 */
	public VscTopology getVscTopology();
	
}
