/*
 * Sorts discovered storage into three public lists, for clusters, SVMs and unknown storage, plus
 * alert flags for the first two. There are no accessors, so callers read and write the fields
 * directly, and toString prints all five fields.
 */
package com.soltevo.nvpf.api.model.storagesystem;

import com.soltevo.nvpf.api.model.ModelObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of storage system discovery status, categorized as clusters list,
 * SVM's list and Unknown Storages.
 *
 */
public class StorageSystemDetailedDiscoveryStatus extends ModelObject {
	private static final long serialVersionUID = -3956278441022516774L;

	/**
	 * Each list starts empty rather than null, so callers can add to it or loop over it without a
	 * null check. Both flags start false.
	 */
	public List<StorageSystemDiscoveryStatusObj> clustersList = new ArrayList<StorageSystemDiscoveryStatusObj>();
	public List<StorageSystemDiscoveryStatusObj> svmsList = new ArrayList<StorageSystemDiscoveryStatusObj>();
	public List<StorageSystemDiscoveryStatusObj> unknownStoragesList = new ArrayList<StorageSystemDiscoveryStatusObj>();
    public boolean clusterListAlertStatus = false;
    public boolean svmsListAlertStatus = false;

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("StorageSystemDetailedDiscoveryStatus [");
		builder.append("clustersList=");
		// Appending a list calls its toString, which in turn calls toString on every
		// StorageSystemDiscoveryStatusObj it holds.
		builder.append(clustersList);
		builder.append(", svcsList=");
		builder.append(svmsList);
		builder.append(", unknownStoragesList=");
		builder.append(unknownStoragesList);
		builder.append(", clusterListAlertStatus=");
		builder.append(clusterListAlertStatus);
		builder.append(", svmsListAlertStatus=");
		builder.append(svmsListAlertStatus);
		builder.append("]");
		return builder.toString();
	}

}
