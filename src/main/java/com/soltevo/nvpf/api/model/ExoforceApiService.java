/*
 * Declares the storage-system side of the service layer. It covers listing, adding, updating and
 * deleting storage controllers by kind, and running discovery and reading its status. It also
 * covers NAS and SAN details per controller, and the ESXi hosts on that storage with their NFS,
 * HBA and MPIO settings and the NFS VAAI plugin. The rest handles datastore counts and details,
 * performance dashboards, aggregates and the objects tied to one storage system. All but four
 * methods take the caller's NvpfVSphereSession: the default-credential pair, the plugin version
 * and the recommended host settings do not. Every method declares ApiException.
 */
package com.soltevo.nvpf.api.model;

import com.soltevo.nvpf.api.model.datastore.Datastore;
import com.soltevo.nvpf.api.model.datastore.TraditionalDatastore;
import com.soltevo.nvpf.api.model.host.Host;
import com.soltevo.nvpf.api.model.host.HostDetails;
import com.soltevo.nvpf.api.model.perf.PerformanceMetric;
import com.soltevo.nvpf.api.model.perf.VirtualMachineInfo;
import com.soltevo.nvpf.api.model.perf.dashboard.DataStorePerformanceMetricsReportInfo;
import com.soltevo.nvpf.api.model.perf.dashboard.DatastoresPerfMetricsDetails;
import com.soltevo.nvpf.api.model.perf.dashboard.StorageSystemAssociatedObjectsCount;
import com.soltevo.nvpf.api.model.perf.dashboard.VMPerfMetricsReportInfo;
import com.soltevo.nvpf.api.model.perf.dashboard.VMsPerfMetricsDetails;
import com.soltevo.nvpf.api.model.storagesystem.Aggregate;
import com.soltevo.nvpf.api.model.storagesystem.Controller;
import com.soltevo.nvpf.api.model.storagesystem.ControllerPrivilegeOpinionBean;
import com.soltevo.nvpf.api.model.storagesystem.ControllerTypeEnum;
import com.soltevo.nvpf.api.model.storagesystem.LogicalInterface;
import com.soltevo.nvpf.api.model.storagesystem.NasDetails;
import com.soltevo.nvpf.api.model.storagesystem.NasDetailsHeader;
import com.soltevo.nvpf.api.model.storagesystem.PathOptimizationDialogBean;
import com.soltevo.nvpf.api.model.storagesystem.SanDetails;
import com.soltevo.nvpf.api.model.storagesystem.SanDetailsHeader;
import com.soltevo.nvpf.api.model.storagesystem.StorageDatastoreList;
import com.soltevo.nvpf.api.model.storagesystem.StorageSystemDetailedDiscoveryStatus;
import com.soltevo.nvpf.api.model.storagesystem.StorageSystemDiscoveryStatus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ExoforceApiService
{
	/**
	 * Each of these five getters returns the storage systems of one kind as Controller objects.
	 * getAllStorageSystems returns them together from a RequestQuery; its second form also takes a
	 * controllerId.
	 */
	public List<Controller> getClusters( NvpfVSphereSession session ) throws ApiException;
	public List<Controller> getVServers( NvpfVSphereSession session ) throws ApiException;
	public List<Controller> getVFilers( NvpfVSphereSession session ) throws ApiException;
	public List<Controller> getSevenModeStorageSystems( NvpfVSphereSession session ) throws ApiException;
	public List<Controller> getUnknownStorageSystems( NvpfVSphereSession session ) throws ApiException;
	public List<Controller> getAllStorageSystems( NvpfVSphereSession session, RequestQuery requestQuery ) throws ApiException;
	public List<Controller> getAllStorageSystems( NvpfVSphereSession session, String controllerId, RequestQuery requestQuery ) throws ApiException;
	/**
	 * These counts come back as plain int for one datastore id and one ControllerTypeEnum. A
	 * failed lookup cannot be signalled by null, only through ApiException.
	 */
	public int getControllerCount( NvpfVSphereSession session, String datastoreId, ControllerTypeEnum controllerTypeEnum ) throws ApiException;
	public int getRelatedControllerCount( NvpfVSphereSession session, String datastoreId, ControllerTypeEnum controllerTypeEnum ) throws ApiException;
	/**
	 * Counts the interfaces of one controller id; getInterfaces returns the interfaces themselves
	 * for an identifier and a RequestQuery.
	 */
	public int getRelatedInterfacesCount( NvpfVSphereSession session, String controllerId ) throws ApiException;
	/**
	 * These overloads limit the vServer and vFiler lists to one cluster uid, which comes before
	 * the session here.
	 */
	public List<Controller> getVServers( String clusterUid, NvpfVSphereSession session ) throws ApiException;
	public List<Controller> getVFilers( String clusterUid,	NvpfVSphereSession session ) throws ApiException;
	/**
	 * provisioning is a boxed Boolean, so a caller can pass null as well as true or false.
	 */
	public ControllerPrivilegeOpinionBean getControllerPrivileges( Controller controller, Boolean provisioning, NvpfVSphereSession session ) throws ApiException;
	public Controller getControllerById( String uid, NvpfVSphereSession session ) throws ApiException;
	public List<LogicalInterface> getInterfaces( String identifier, NvpfVSphereSession session, RequestQuery query ) throws ApiException;
	/**
	 * Both forms return a String; the second adds a host moref. getStorageSystemDiscoveryStatus
	 * and getStorageSystemDetailedDiscoveryStatus are the matching status getters.
	 */
	public String doDiscovery( NvpfVSphereSession session ) throws ApiException;
	public String doDiscovery( NvpfVSphereSession session, String hostMoref ) throws ApiException;
	/**
	 * Add and update hand back a Controller, while delete reports its outcome as a boxed Boolean.
	 */
	public Controller addController(Controller controller,
			NvpfVSphereSession session) throws ApiException;
	public Controller updateController(Controller controller,
			NvpfVSphereSession session) throws ApiException;
	public Boolean deleteController(Controller controller,
			NvpfVSphereSession session) throws ApiException;
	/**
	 * Headers list the NAS or SAN items of one controller uid. Details are fetched either from
	 * their parts (a volume path and qtree name with their combined key, or a LUN serial number)
	 * or from a single key.
	 */
	public List<NasDetailsHeader> getNasDetailsHeaders( String controllerUid, NvpfVSphereSession session, RequestQuery requestQuery ) throws ApiException;
	public List<SanDetailsHeader> getSanDetailsHeaders( String controllerUid, NvpfVSphereSession session, RequestQuery requestQuery ) throws ApiException;
	public NasDetails getNasDetails( String volPathQtreeNameKey, String controllerUid, String volPath, String qtreeName, NvpfVSphereSession session ) throws ApiException;
	public SanDetails getSanDetails( String lunSerialNumber, String controllerUid, NvpfVSphereSession session ) throws ApiException;
	public NasDetails getNasDetails( String key, NvpfVSphereSession session ) throws ApiException;
	public SanDetails getSanDetails( String key, NvpfVSphereSession session ) throws ApiException;
	/**
	 * Both maps go from a String key to a set of details, so equal details under one key collapse
	 * into one entry.
	 */
	public Map<String, Set<NasDetails>> getAllNasDetails( NvpfVSphereSession session ) throws ApiException;
	public Map<String, Set<SanDetails>> getAllSanDetails( NvpfVSphereSession session ) throws ApiException;
	/**
	 * The host update methods take and return a Host, so the caller reads the stored settings from
	 * the returned object.
	 */
	public List<Host> getConnectedHosts( String uid, NvpfVSphereSession session ) throws ApiException;
	public List<Host> getHostList( NvpfVSphereSession session ) throws ApiException;
	public HostDetails getHostDetails( String uid, NvpfVSphereSession session ) throws ApiException;
	public Boolean skipHost( Host host, NvpfVSphereSession session ) throws ApiException;
	public Host updateHostNfsSettings( Host host, NvpfVSphereSession session ) throws ApiException;
	public Host updateHostHbaSettings( Host host, NvpfVSphereSession session ) throws ApiException;
	public Host updateHostMpioSettings( Host host, NvpfVSphereSession session ) throws ApiException;
	/**
	 * Needs both the host uid and the host moref for the same host.
	 */
	public PathOptimizationDialogBean getPathOptimizationDialogBean( String hostUid, String hostMoref, NvpfVSphereSession session ) throws ApiException;
	/**
	 * The default credentials travel inside a Controller and need no session;
	 * setDefaultControllerCredentials returns nothing.
	 */
	public void setDefaultControllerCredentials(Controller controller) throws ApiException;
	public Controller getDefaultControllerCredentials() throws ApiException;
	public StorageSystemDiscoveryStatus getStorageSystemDiscoveryStatus( NvpfVSphereSession session ) throws ApiException;
	public StorageSystemDetailedDiscoveryStatus getStorageSystemDetailedDiscoveryStatus( NvpfVSphereSession session ) throws ApiException;
	public String getNfsVaaiPluginVersion() throws ApiException;
	/**
	 * The plugin install flow runs through these methods: list candidate hosts, optionally for one
	 * cluster uid, then patch the chosen hosts with a reboot strategy given as text. The plugin
	 * file itself is uploaded as raw bytes.
	 */
	public List<Host> getHostsForVaaiPluginInstall( NvpfVSphereSession session ) throws ApiException;
	public List<Host> getHostsForVaaiPluginInstall( String clusterUid, NvpfVSphereSession session ) throws ApiException;
	public Boolean patchEsxHostsWithVaaiPlugin( NvpfVSphereSession session, List<Host> hosts, String rebootStrategy ) throws ApiException;
	public Boolean uploadNfsVaaiPlugin( NvpfVSphereSession session, byte[] fileContent ) throws ApiException;
	/**
	 * Looks up datastores by a list of morefs; the counts below take a datastore uid instead.
	 */
	public List<Datastore> getDatastoreDetails( NvpfVSphereSession session, List<String> morefIds) throws ApiException;
	public int getNasCount( String datastoreUid, NvpfVSphereSession session ) throws ApiException;
	public int getSanCount( String datastoreUid, NvpfVSphereSession session ) throws ApiException;
	/**
	 * PerformanceMetric here is the perf package type, not the vvol one used by KaminoApiService.
	 */
	public PerformanceMetric getPerformanceMetric( NvpfVSphereSession session ) throws ApiException;
	public DatastoresPerfMetricsDetails getDatastoresPerfMetricsDetails( NvpfVSphereSession session ) throws ApiException;
	public VMsPerfMetricsDetails getVMsPerfMetricsDetails( NvpfVSphereSession session ) throws ApiException;
	public VMPerfMetricsReportInfo getVMsPerfReportDetails( NvpfVSphereSession session ) throws ApiException;
	public DataStorePerformanceMetricsReportInfo getDatastoresPerfReportDetails( NvpfVSphereSession session ) throws ApiException;

	/**
	 * Checks that the controller's address, user name and password log in to the storage system;
	 * a failed login is reported as ApiException.
	 */
	public void verifyCredential( Controller controller, NvpfVSphereSession session ) throws ApiException;
	/**
	 * Aggregates are scoped by cluster id, and a single aggregate by cluster id plus aggregate
	 * name.
	 */
	public List<Aggregate> getAllAggregates( String clusterId, NvpfVSphereSession session ) throws ApiException;
	public Aggregate getAggregate( String clusterId, String aggregateName, NvpfVSphereSession session ) throws ApiException;
	/**
	 * The objects of one storage system, by its id: the counts of what it holds, its network
	 * interfaces, the VMs and hosts that use it, and its datastores of one type.
	 */
	public StorageSystemAssociatedObjectsCount getStorageSystemAssociatedObjectCounts( NvpfVSphereSession session, String storageObjectId ) throws ApiException;
	public List<LogicalInterface> getNetworkInterfaces( NvpfVSphereSession session, String storageObjectId ) throws ApiException;
	public List<VirtualMachineInfo> getVirtualMachinesOfStorageSystem( NvpfVSphereSession session, String storageObjectId ) throws ApiException;
	/**
	 * Unlike its neighbours, this one takes the storage object id before the session.
	 */
	public List<Host> getAssociatedHosts( String storageObjectId, NvpfVSphereSession session ) throws ApiException;
	/**
	 * datastoreType is free text; getTraditionalDatastoreDetails takes datastore morefs rather
	 * than a storage id.
	 */
	public StorageDatastoreList getDatastoreListFromStorageSystemId( NvpfVSphereSession session, String storageObjectId, String datastoreType ) throws ApiException;
	public List<TraditionalDatastore> getTraditionalDatastoreDetails( NvpfVSphereSession session, List<String> datastoreMorefs ) throws ApiException;
	/**
	 * The recommended ESXi host settings of one kind ("NFS" or "QFULL") for an ESXi version, keyed
	 * by advanced option name (for example "NFS.HeartbeatFrequency"). It takes no session.
	 */
	public HashMap<String, Integer> getHostRecommendedSetting( String settingType, String esxVersion ) throws ApiException;
}
