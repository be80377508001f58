/*
 * Enumerates the services the web API offers, each pairing a constant with a string id that
 * toString returns. For most entries the id is the constant name with a lower-case first letter,
 * but some differ further. WsCallable labels operations by name(), so logs show the constant name
 * while string concatenation shows the id.
 */
package com.soltevo.nvpf.wsapi.framework;

public enum ServiceId {
	Login ("login"),
	UpdateConnectionBroker("updateConnectionBroker"),
	RemoveConnectionBrokers("removeConnectionBrokers"),
	GetConnectionBrokers("getConnectionBrokers"),
	GetProvisioningPolicyNames("getProvisioningPolicyNames"),
	/**
	 * The id adds an is prefix, so name() gives PolicyBasedProvisioningSupported while toString()
	 * gives isPolicyBasedProvisioningSupported.
	 */
	PolicyBasedProvisioningSupported("isPolicyBasedProvisioningSupported"),
	AddStorageSystem("addStorageSystem"),
	DeleteStorageSystem("deleteStorageSystem"),
	GetStorageSystemDetail("getStorageSystemDetail"),
	GetAllStorageSystems("getAllStorageSystems"),
	UpdateStorageSystem("updateStorageSystem"),
	AddStorageToDatastore("addStorageToDatastore"),
	SetDefaultStorageSystemCredentials("setDefaultStorageSystemCredentials"),
	UpdateAllStorageSystems("updateAllStorageSystems"),
	GetTaskStatus("getTaskStatus"),
	
	ResizeDatastoreForVMFS("resizeDatastoreForVMFS"),
	
	ResizeDatastoreForNFS("resizeDatastoreForNFS"),
	
	GetNasDetails("getNasDetails"),
	
	GetSanDetails("getSanDetails"),

	CreateDatastore("createDatastore"),
	ClusterRediscover("clusterRediscover"),
	ComplianceCheck("complianceCheck"),
	DestroyDatastore("destroyDatastore"),
	MountDatastores("mountDatastores"),

	GetMountableDatastores("getMountableDatastores"),

	CreateClones("createClones"),
	GetDestinationHostDetail("getDestinationHostDetail"),
	GetStorageSystemsForVMCloning("getStorageSystemsForVMCloning"),
	GetDatastoresForVMCloning("getDatastoresForVMCloning"),
	GetVirtualMachineFilesForVMCloning("getVirtualMachineFilesForVMCloning"),
	CheckDatastoreNameExists("checkDatastoreNameExists"),
	GetProvisionableStorageSystem("getProvisionableStorageSystem"),
	GetVmFolderTreeModel("getVmFolderTreeModel"),
	GetExistingViewPoolNames("getExistingViewPoolNames"),

	CheckDatastoreSpace("checkDatastoreSpace"),
	GetCloningLimits("getCloningLimits"),
	ReclaimSpace("reclaimSpace"),
	GetMoref("getMoref"),
	GetProvisioningTargetStorageSystemDetail("getProvisioningTargetStorageSystemDetail"),
	GetStorageSystemPrivileges("getStorageSystemPrivileges"),
	GetHostList("getHostList"),
	Logout("logout"),
	Wait("wait"),
	
	GetAllTasks("getAllTasks"),
	GetStorageSystemId("getStorageSystemId"), 
	GetScanJobStatus("getScanJobStatus"),
		
	/**
	 * These five constants begin in lower case, so here name() and the id are the same string.
	 */
	isVASAEnabled("isVASAEnabled"),
	
	isSRAEnabled("isSRAEnabled"),
	
	enableVASA("enableVASA"),
	
	enableSRA("enableSRA"),
	
	registerVSC("registerVSC"),
	/**
	 * From here to the end the ids begin in upper case and match the constant names exactly.
	 */
	GenerateSupportBundle("GenerateSupportBundle"),
	NetworkSettingPut("NetworkSettingPut"),
	
	RestartService("RestartService"),

    HostAndClusterRediscover("HostAndClusterRediscover");

	private String id;
	
	ServiceId (String id) {
		this.id = id;
	}
	
	/**
	 * Since toString returns the id, Enum.valueOf cannot turn an id back into a constant; that
	 * needs a search of values().
	 */
	@Override
	public String toString() {
		return id;
	}

}
