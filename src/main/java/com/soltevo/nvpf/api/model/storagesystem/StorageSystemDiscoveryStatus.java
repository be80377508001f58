package com.soltevo.nvpf.api.model.storagesystem;

import com.soltevo.nvpf.api.model.ModelObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Discovery state of every known storage system, one entry each. The detailed form, split into
 * clusters, SVMs and unknown systems, is StorageSystemDetailedDiscoveryStatus.
 */
public class StorageSystemDiscoveryStatus extends ModelObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty, never null unless a caller sets null.
	 */
	private List<StorageSystemDiscoveryStatusObj> storageSystems = new ArrayList<StorageSystemDiscoveryStatusObj>();

	/**
	 * Hands out the held list, not a copy, so callers can add entries straight to it.
	 */
	public List<StorageSystemDiscoveryStatusObj> getStorageSystems() {
		return storageSystems;
	}

	/**
	 * Replaces the list outright; passing null makes later getters return null.
	 */
	public void setStorageSystems(List<StorageSystemDiscoveryStatusObj> storageSystems) {
		this.storageSystems = storageSystems;
	}

	@Override
	public String toString() {
		return "StorageSystemDiscoveryStatus [storageSystems=" + storageSystems + "]";
	}
}
