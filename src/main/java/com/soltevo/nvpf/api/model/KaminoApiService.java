/*
 * Declares provisioning, cloning and VVol storage operations. It covers controller provisioning
 * settings and credentials, and creating, mounting, resizing, reclaiming and destroying
 * traditional datastores. It also covers VM cloning and View pool checks, VVol datastores and
 * their flexvols, and storage capability profiles in version 1 and version 2 models. The rest
 * handles storage mappings, VASA Provider thresholds and syslog, and the performance service. The
 * early methods take an NvpfVSphereSession; the VVol, profile and settings methods take a
 * VCenterInfo, a bare session id string or nothing. Most declare ApiException; isProvisioning,
 * getCloningLimits and doesHardwareVersionUpgradeApply declare none.
 */
package com.soltevo.nvpf.api.model;

import com.soltevo.nvpf.api.model.cb.ConnectionBroker;
import com.soltevo.nvpf.api.model.datastore.Datastore;
import com.soltevo.nvpf.api.model.datastore.FlexVolSCPNames;
import com.soltevo.nvpf.api.model.datastore.ResizeDatastoreInfo;
import com.soltevo.nvpf.api.model.datastore.VvolDatastore;
import com.soltevo.nvpf.api.model.datastore.provisioning.CreateDataStoreRequest;
import com.soltevo.nvpf.api.model.datastore.provisioning.DatastoreCapability;
import com.soltevo.nvpf.api.model.datastore.provisioning.DatastoreCategory;
import com.soltevo.nvpf.api.model.datastore.provisioning.FlexVolSCP;
import com.soltevo.nvpf.api.model.datastore.provisioning.FlexVolSCPResults;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisionDatastoreSpec;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisionableTargetAggregatesForSCP;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningDatastoreSpec;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningMessage;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningTargetController;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningTargetControllerDetail;
import com.soltevo.nvpf.api.model.datastore.provisioning.SCPClusters;
import com.soltevo.nvpf.api.model.datastore.provisioning.StorageCapabilityProfile;
import com.soltevo.nvpf.api.model.datastore.provisioning.TargetVolume;
import com.soltevo.nvpf.api.model.host.EsxHost;
import com.soltevo.nvpf.api.model.perf.vvol.ApiSCredential;
import com.soltevo.nvpf.api.model.perf.vvol.PerformanceMetric;
import com.soltevo.nvpf.api.model.setting.ThresholdSetting;
import com.soltevo.nvpf.api.model.storagemapping.StorageMapping;
import com.soltevo.nvpf.api.model.storagesystem.Controller;
import com.soltevo.nvpf.api.model.storagesystem.DedupeData;
import com.soltevo.nvpf.api.model.storagesystem.DedupeItem;
import com.soltevo.nvpf.api.model.storagesystem.QosThroughput;
import com.soltevo.nvpf.api.model.storagesystem.StorageControllerData;
import com.soltevo.nvpf.api.model.virtualmachine.VirtualMachine;
import com.soltevo.nvpf.api.model.virtualmachine.VirtualMachineFile;
import com.soltevo.nvpf.api.model.virtualmachine.cloning.CloningLimits;
import com.soltevo.nvpf.api.model.virtualmachine.cloning.CloningModel;
import com.soltevo.nvpf.api.model.virtualmachine.cloning.InventoryItem;
import com.soltevo.nvpf.api.model.virtualmachine.cloning.RedeployClones;
import com.soltevo.nvpf.api.modelv2.datastore.BackingStorageDetail;
import com.soltevo.nvpf.api.modelv2.datastore.ClusterAdmin;
import com.soltevo.nvpf.api.modelv2.datastore.VvolDatastoreV2;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.DatastoreCluster;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.ExistingFlexvolSCP;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.FlexVolSCPV2;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.SCPClustersV2;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.StorageCapabilityProfileV2;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.TargetVolumeV2;
import com.soltevo.nvpf.api.modelv2.perf.dashboard.VMsPerfMetricsDetails;
import com.soltevo.nvpf.api.modelv2.perf.vvol.PerformanceMetricV2;
import com.soltevo.nvpf.api.modelv2.storagemapping.StorageLocationStorageProfileV2;
import com.soltevo.nvpf.api.modelv2.storagesystem.VvolFlexVolSCPResultsV2;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface KaminoApiService
{
	/**
	 * forceGetLatest is a primitive boolean, so callers must choose true or false explicitly.
	 */
	public Controller getControllerProvisioningDetails( String storageSystemUId, boolean forceGetLatest, NvpfVSphereSession session ) throws ApiException;
	/**
	 * Returns nothing, so rejected credentials can surface only as ApiException.
	 */
	public void confirmCredentials( Controller controller, NvpfVSphereSession session ) throws ApiException;
	/**
	 * Capacity and dedupe data are read by storage path moref but written by datastore uid through
	 * updateDedupeOnDataStore.
	 */
	public DedupeItem getStroageCapacityDetail( String storagePathMoref, NvpfVSphereSession session ) throws ApiException;
	public void updateDedupeOnDataStore(String datastoreUID, DedupeData dedupeData, NvpfVSphereSession session ) throws ApiException;
	/**
	 * Both updates take the whole Controller and return nothing, so the caller keeps its own copy
	 * as the current state.
	 */
	public void updateProvisioningOptions( Controller controller, NvpfVSphereSession session ) throws ApiException;
	public void updateProvisioningResources( Controller controller, NvpfVSphereSession session ) throws ApiException;
	/**
	 * Returns a boxed Boolean and checks the name in the context of a VM moref.
	 */
	public Boolean checkDatastoreNameExists( String datastoreName, String vmMoref, NvpfVSphereSession session) throws ApiException;
	/**
	 * These two take no session. The ForPolicy variants add a policy string to the same arguments,
	 * as do the detail methods below.
	 */
	public List <ProvisioningTargetController> getProvisionableControllers( String storagePathMoref, String datastoreName ) throws ApiException;
	public List <ProvisioningTargetController> getProvisionableControllersForPolicy( String storagePathMoref, String datastoreName, String policy ) throws ApiException;
	/**
	 * Two overloads find licensing problems, one for a folder id and one for a base VM; both
	 * return messages grouped under a String key.
	 */
	public Map<String, List<ProvisioningMessage>> getLicensingErrors(NvpfVSphereSession session, String folderId) throws ApiException;
	/**
	 * size and gigUnit arrive as text, not as a number, so any parsing happens behind this
	 * interface.
	 */
	public ProvisioningTargetControllerDetail getProvisioningTargetControllerDetail( String controllerUID, String storagePathMoref, String datastoreName, String size, String gigUnit, NvpfVSphereSession session) throws ApiException;
	public ProvisioningTargetControllerDetail getProvisioningTargetControllerDetailForPolicy( String controllerUID, String storagePathMoref, String datastoreName, String size, String gigUnit, String policy, NvpfVSphereSession session) throws ApiException;
	/**
	 * This traditional-datastore create reports success as a Boolean. The VVol overload further
	 * down returns a storage container id instead.
	 */
	public Boolean createDatastore(String hostMoref, ProvisioningDatastoreSpec provisioningDatastoreSpec, NvpfVSphereSession session) throws ApiException;
	/**
	 * The destroy, reclaim and resize info getters all take a datastore uid. The actions they
	 * precede take morefs, VM uids or datastore names.
	 */
	public Datastore getDatastoreDestroyInfo(String datastoreUid, NvpfVSphereSession session) throws ApiException;
	/**
	 * Pairs with mountDatastores: the caller picks from this list for a VM uid and passes the
	 * chosen datastores back.
	 */
	public List<Datastore> getMountableDatastores(String vmUid, NvpfVSphereSession session) throws ApiException;
	public void mountDatastores(String vmUid, List<Datastore> datastores, NvpfVSphereSession session) throws ApiException;
	/**
	 * Needs both the moref and the uid of the same datastore.
	 */
	public void destroyDatastore(String datastoreMoref, String datastoreUid, NvpfVSphereSession session) throws ApiException;
	public Datastore getDatastoreReclaimSpaceInfo(String datastoreUid, NvpfVSphereSession session) throws ApiException;
	/**
	 * Reclaims by VM uid and datastore name; reclaimSpace below does it from a moref alone.
	 */
	public void reclaimSpaceForDatastore(String vmUid, String datastoreName, NvpfVSphereSession session) throws ApiException;
	public ResizeDatastoreInfo getDatastoreResizeInfo(String datastoreUid, NvpfVSphereSession session) throws ApiException;
	/**
	 * currentSize is a double. The NFS form also takes the NFS version as text.
	 */
	public void resizeDatastoreForVMFS(String vmMoref, String datastoreName, double currentSize, NvpfVSphereSession session) throws ApiException;
	public void resizeDatastoreForNFS(String vmMoref, String datastoreName, double currentSize, String nfsVersion, NvpfVSphereSession session) throws ApiException;
	/**
	 * VMs can be looked up by uid, by moref, or by a list of morefs.
	 */
	public VirtualMachine getVirtualMachineInfo(String vmUid, NvpfVSphereSession session) throws ApiException;
	public VirtualMachine getVirtualMachineByMoref(String vmMoref, NvpfVSphereSession session) throws ApiException;
	public List<VirtualMachine> getVirtualMachineListByMoref(List<String> vmMorefList, NvpfVSphereSession session) throws ApiException;
	public void reclaimSpace(String moref, NvpfVSphereSession session) throws ApiException;
	Boolean isProvisioning();
	/**
	 * Broker removal and update report success as boxed Booleans.
	 */
	List<ConnectionBroker> getConnectionBrokers() throws ApiException;
	/**
	 * Takes a CloningLimits and returns one, and declares no exception.
	 */
	CloningLimits getCloningLimits(NvpfVSphereSession session, CloningLimits cloningLimits);
	/**
	 * A CloningModel fetched by bundle id is the bundle that createClones and checkDatastoreSpace
	 * take later.
	 */
	CloningModel getCloningModel(NvpfVSphereSession session, String bundleId) throws ApiException;
	public Map<String, List<ProvisioningMessage>> getLicensingErrors( NvpfVSphereSession session,
			InventoryItem baseVm ) throws ApiException;
	public Boolean removeConnectionBrokers(
			List<ConnectionBroker> brokers) throws ApiException;
	/**
	 * InventoryItem stands for hosts, datacenters and base VMs alike in the cloning methods.
	 */
	public InventoryItem getDestinationHostDetail(NvpfVSphereSession session,
			String hostMoref) throws ApiException;
	public Boolean updateConnectionBroker(ConnectionBroker broker)
			throws ApiException;
	public InventoryItem getVmFolderTreeModel(NvpfVSphereSession session,
			String controllerId) throws ApiException;
	/**
	 * Cloning targets narrow step by step: controllers for a cluster uid, then datastores for a
	 * controller and volume uid, then VM files for a VM uid and volume name.
	 */
	public List<ProvisioningTargetController> getControllersForVMCloning(
			NvpfVSphereSession session, String clusterUid)
			throws ApiException;
	public List<Datastore> getDatastoresForVMCloning(NvpfVSphereSession session,
			String controllerUid, String volumeUid, InventoryItem host,
			InventoryItem datacenter) throws ApiException;
	public void createClones(NvpfVSphereSession session,
			String baselineMoref, CloningModel bundle) throws ApiException;
	public boolean checkDatastoreSpace(NvpfVSphereSession session,
			String uid, CloningModel bundle) throws ApiException;
	/**
	 * Returns the matching existing pool names for the given name, type, pool, container, policy
	 * and public flag.
	 */
	public List<String> getExistingViewPoolNames(NvpfVSphereSession session,
			String name, String type, String pool, String container,
			String policy, boolean isPublic) throws ApiException;
	public List<VirtualMachineFile> getVirtualMachineFilesForVMCloning(
			NvpfVSphereSession session, String vmUid, String volName,
			InventoryItem host, InventoryItem datacenter) throws ApiException;
	/**
	 * datastoreMorefs is a single String, not a list.
	 */
	public List<VirtualMachine> getVirtualMachinesFromBaseline(
			NvpfVSphereSession session, String baseline, String datastoreMorefs,
			String datastoreUid) throws ApiException;
	public void redeployClones(NvpfVSphereSession session,
			RedeployClones baselineDetails) throws ApiException;
	/**
	 * Returns a Set, so duplicate VMs collapse.
	 */
	public Set<VirtualMachine> getVirtualMachines(NvpfVSphereSession session) throws ApiException;
	public CloningLimits getCloningLimitsForNFSDatastoreConfiguration(
			InventoryItem destinationHost, String volumeUid, String vmUid,
			NvpfVSphereSession session) throws ApiException;
	/**
	 * Checks a proposed datastore name against the volume and LUN names of a controller; the
	 * answer is a boxed Boolean.
	 */
	public Boolean validateDatastoreNameAgainstVolumeAndLunNames(
			String datastoreName, String controllerUid, String moref,
			String volumeUid, String datastoreType, NvpfVSphereSession session) throws ApiException;
	public void setVMQos(NvpfVSphereSession session,
			String moref, QosThroughput qosThroughput) throws ApiException;
	/**
	 * Policy support is reported as a boxed Boolean; capabilities are fetched per moref.
	 */
	public List<String> getPolicies() throws ApiException;
	public Boolean isPolicyBasedProvisioningSupported()	throws ApiException;
	public List<DatastoreCapability> getDatastoreCapabilitiesForProfile(
			String moref) throws ApiException;
	/**
	 * A pure check on a VM model and a host item, with no session and no declared exception.
	 */
	public boolean doesHardwareVersionUpgradeApply( VirtualMachine vmodel, InventoryItem host );

	/*
	 * VVol datastores. Most of these name the vCenter by a VCenterInfo whose vcGuid holds the
	 * REST session id, or by that session id alone, rather than by an NvpfVSphereSession.
	 */
	/**
	 * Creates a VVol datastore from a REST create request and returns the id of the storage
	 * container behind it, which the caller then mounts on hosts.
	 */
	public String createDatastore(CreateDataStoreRequest request, VCenterInfo vcIdentifier) throws ApiException;
	/**
	 * The V1 and V2 lists return different models. Lookup by name returns a V1 list; lookup by
	 * moref returns a V2 list.
	 */
	public List<VvolDatastore> getVvolDatastoresList(VCenterInfo vcIdentifier) throws ApiException;
	public List<VvolDatastore> getVvolDatastoreByName(String datastoreName, VCenterInfo vcIdentifier) throws ApiException;
	public List<VvolDatastoreV2> getVvolDatastoresV2List(VCenterInfo vcIdentifier) throws ApiException;
	public List<VvolDatastoreV2> getVvolDatastoreByMoref(String datastoreMoref, VCenterInfo vcIdentifier) throws ApiException;
	/**
	 * Fetches cluster admin details for one controller IP on the given vCenter.
	 */
	public ClusterAdmin getClusterAdmin(VCenterInfo vcIdentifier, String controllerIp) throws ApiException;
	/**
	 * Lists the clusters whose storage matches every named profile for the protocol. The V2 form
	 * gives the same answer in the version 2 model.
	 */
	public List<SCPClusters> getClusterList(String[] profileNames, String protocol) throws ApiException;
	public List<SCPClustersV2> getClusterListV2(String[] profileNames, String protocol) throws ApiException;
	/**
	 * Unmounts the datastore from one host. The hosts are passed one call at a time; the result
	 * says whether that unmount succeeded.
	 */
	public boolean unmountDatastore(String hostMoref, String datastoreMoref, String vcGuid) throws ApiException;
	/**
	 * The single-host mount takes the datastore name and the container id that the VVol
	 * createDatastore returns. The multi-host mount works from a datastore moref and a list of
	 * host morefs.
	 */
	public void mountDatastoreOnHost(String datastoreName, String hostMoref, String containerId, String vcGuid) throws ApiException;
	public void mountDatastoreOnHosts(String datastoreMoref, List<String> hostMorefs, String vcGuid) throws ApiException;
	/**
	 * Lists the hosts that do not yet have the datastore mounted, by datastore moref and vcGuid.
	 */
	public List<EsxHost> getVvolDsUnmountedHosts(String datastoreMoref, String vcGuid) throws ApiException;
	/**
	 * Lists the hosts below a datacenter, cluster or host moref that can take a VVol datastore of
	 * the protocol; a null protocol means any.
	 */
	public List<EsxHost> getVvolDsHosts(String destinationMoref, String sessionId, String protocol) throws ApiException;
	/**
	 * Adds flexvols to a VVol datastore named by name. The V2 form names the datastore by moref and
	 * can create new flexvols beside adding existing ones.
	 */
	public void datastoreAddStorage(String vserverName, String clusterIp, String datastoreName, List<FlexVolSCPNames> flexVolSCPNames, VCenterInfo vcIdentifier) throws ApiException;
	public void datastoreAddStorageV2(String vserverName, String clusterIp, String datastoreMoref, List<TargetVolumeV2> newFlexVolumes, List<ExistingFlexvolSCP> existingFlexVolSCPs, VCenterInfo vcIdentifier) throws ApiException;
	/**
	 * The two removal forms differ only in naming the datastore by name or by moref.
	 */
	public void removeDatastoreStorage(String datastoreName, List<String> flexVolNames, VCenterInfo vcIdentifier) throws ApiException;
	public void removeDatastoreStorageByDatastoreMoref(String datastoreMoref, List<String> flexVolNames, VCenterInfo vcIdentifier) throws ApiException;
	/**
	 * Removable storage is looked up with a bare session id, while addable storage takes a
	 * VCenterInfo.
	 */
	public FlexVolSCPV2[] getRemovableStorageByMoref(String datastoreMoref, String sessionId) throws ApiException;
	public VvolFlexVolSCPResultsV2 getStorageDetailsToAddByMoref(String datastoreMoref, VCenterInfo vcIdentifier) throws ApiException;
	/**
	 * Backing details and deletion both take the datastore moref and a bare session id.
	 */
	public BackingStorageDetail[] getVvolBackingStorageDetail(String datastoreMoref, String sessionId) throws ApiException;
	public void deleteVvolDatastore(String datastoreMoref, String sessionId) throws ApiException;
	/**
	 * Returns why the datastore's flexvols do not comply with the spec's default profile, or a
	 * blank or null text when they do.
	 */
	public String checkVvolDatastoreProfileCompliance(ProvisionDatastoreSpec datastoreSpec, String sessionId) throws ApiException;
	/**
	 * Takes the same spec and session id as the compliance check above.
	 */
	public void modifyDatastore(ProvisionDatastoreSpec datastoreSpec, String sessionId) throws ApiException;

	/*
	 * Datastores of either kind, by moref, with an NvpfVSphereSession like the earlier methods.
	 */
	public DatastoreCategory getDatastoreType(String datastoreMoref, NvpfVSphereSession session) throws ApiException;
	/**
	 * forceDelete is passed straight through as a primitive flag. getDestroyDatastoreInfo takes a
	 * moref, unlike getDatastoreDestroyInfo, which takes a uid.
	 */
	public void deleteTradDatastore(String datastoreMoref, NvpfVSphereSession session, boolean forceDelete) throws ApiException;
	public Datastore getDestroyDatastoreInfo(String datastoreMoref, NvpfVSphereSession session) throws ApiException;
	/**
	 * The name of the datacenter, cluster, host, datastore or datastore cluster the moref names;
	 * blank when it names nothing.
	 */
	public String getDestinationName(NvpfVSphereSession session, String moref) throws ApiException;
	/**
	 * Lists datastore clusters under a target moref for a datastore type given as text.
	 */
	public List<DatastoreCluster> getDatastoreClustersList(NvpfVSphereSession session, String targetMoref, String datastoreType) throws ApiException;

	/*
	 * Flexvols and aggregates for storage capability profiles.
	 */
	public ProvisionableTargetAggregatesForSCP[] getProvisionableTargetAggregatesForSCP(String clusterIp, String vserverName, String[] profileNames) throws ApiException;
	/**
	 * Lists flexvols for a vserver, cluster IP and protocol.
	 */
	public FlexVolSCPResults getFlexVolsSCPList(String vserverName, String clusterIp, String protocol) throws ApiException;
	/**
	 * Creates one flexvol and returns it. The V2 form takes a list of TargetVolumeV2 and returns
	 * V1 FlexVolSCP objects.
	 */
	public FlexVolSCP createFlexVolForStorageContainer(String vserverName, String clusterIp, String targetMoref, TargetVolume flexibleVolume, VCenterInfo vcIdentifier) throws ApiException;
	public List<FlexVolSCP> createFlexVolForStorageContainerV2(String vserverName, String clusterIp, String targetMoref, List<TargetVolumeV2> newFlexibleVolumes, VCenterInfo vcIdentifier) throws ApiException;
	/**
	 * Lists the SVMs known to the VASA Provider with their flexvols; callers pick the one whose
	 * UUID they asked for.
	 */
	public List<StorageControllerData> vserverList(String vserverUuid) throws ApiException;

	/*
	 * Storage capability profiles. The methods without a V2 suffix use the version 1 model; a
	 * profile is named by name, by id, or by either as text (profileNameOrId).
	 */
	public StorageCapabilityProfile createStorageCapabilityProfile(StorageCapabilityProfile profile) throws ApiException;
	/**
	 * Create, update and clone exist in both models. Only the V2 update returns the stored
	 * profile.
	 */
	public StorageCapabilityProfileV2 createStorageCapabilityProfileV2(StorageCapabilityProfileV2 profile) throws ApiException;
	public void updateDatastoreCapabilityProfile(StorageCapabilityProfile profile) throws ApiException;
	public StorageCapabilityProfileV2 updateDatastoreCapabilityProfileV2(StorageCapabilityProfileV2 profile) throws ApiException;
	/**
	 * The V1 clone takes the base profile name separately; the V2 clone takes only the profile.
	 */
	public StorageCapabilityProfile cloneStorageCapabilityProfile(String baseProfileName, StorageCapabilityProfile profile) throws ApiException;
	public StorageCapabilityProfileV2 cloneStorageCapabilityProfileV2(StorageCapabilityProfileV2 profile) throws ApiException;
	/**
	 * Reports the outcome as a primitive boolean.
	 */
	public boolean deleteStorageCapabilityProfile(String profileNameOrId) throws ApiException;
	public List<StorageCapabilityProfile> storageCapabilityProfileList() throws ApiException;
	public List<StorageCapabilityProfileV2> storageCapabilityProfileListV2() throws ApiException;
	/**
	 * The lookups throw ApiException, with the SCPDoesNotExist code, for a profile that does not
	 * exist.
	 */
	public StorageCapabilityProfile getProfileById(Long profileId) throws ApiException;
	public StorageCapabilityProfileV2 getProfileByIdV2(Long profileId) throws ApiException;
	/**
	 * Lookup by name exists only in the version 1 model.
	 */
	public StorageCapabilityProfile getProfileByName(String profileName) throws ApiException;
	/**
	 * The names of the datastores, and of the volumes, that use the profile; empty when none does.
	 */
	public String[] getListOfImpactedDatastores(String profileNameOrId) throws ApiException;
	public String[] getListOfImpactedVolumes(String profileNameOrId) throws ApiException;
	/**
	 * Returns the V2 profiles of one datastore moref on the given vCenter.
	 */
	public List<StorageCapabilityProfileV2> getSCPListByDataStoreMoref(String datastoreMoref, VCenterInfo vcIdentifier) throws ApiException;

	/*
	 * Storage mappings.
	 */
	public List<StorageMapping> getListOfStorageMappings(RequestQuery query) throws ApiException;
	/**
	 * Names the profile by name only.
	 */
	public void associateMatchingSCPToDatastore(String datastoreMoref, String profileName) throws ApiException;
	/**
	 * Generates and associates a profile for the datastore's storage mapping, or for every mapping
	 * without a profile when datastoreMoref is null.
	 */
	public List<StorageLocationStorageProfileV2> autoGenerateProfile(String datastoreMoref) throws ApiException;
	/**
	 * Runs for the whole vCenter and returns nothing.
	 */
	public void complianceCheck(VCenterInfo vcIdentifier) throws ApiException;

	/*
	 * VASA Provider settings and storage systems.
	 */
	public void clusterRediscovery() throws ApiException;
	/**
	 * Takes the cluster by IP; clusterRediscovery takes no arguments at all.
	 */
	public void removeclusterFromVP(String clusterIp) throws ApiException;
	/**
	 * The boxed flags say which thresholds to read; either may be null.
	 */
	public ThresholdSetting getThreshold(Boolean volume, Boolean aggregate) throws ApiException;
	/**
	 * The result holds "success" mapped to whether the thresholds were stored.
	 */
	public Map<String, Boolean> setThreshold(ThresholdSetting thresholdSetting) throws ApiException;
	/**
	 * Takes port as text. The uuid passed here is what disableSyslog takes to turn logging off.
	 */
	public void enableSyslog(String hostname, String port, String pattern, String logLevel, String uuid) throws ApiException;
	public void disableSyslog(String uuid) throws ApiException;

	/*
	 * The ONTAP performance service (APIS) and the VVol reports it feeds.
	 */
	public ApiSCredential getApisCredential(String sessionId) throws ApiException;
	/**
	 * The port is an int here. unRegisterAPIS takes no arguments, and getApisCredential reads the
	 * stored credential by session id.
	 */
	public void registerAPIS(String hostNameOrIPAddress, int servicePort, String userName, String password) throws ApiException;
	public void unRegisterAPIS() throws ApiException;
	/**
	 * Returns the perf.vvol PerformanceMetric, while getPerformanceMetricDetailsV2 returns
	 * PerformanceMetricV2. VMsPerfMetricsDetails here is the modelv2 type, not the one
	 * ExoforceApiService uses.
	 */
	public PerformanceMetric vvolPerformanceMetricDetailsV2(VCenterInfo vcIdentifier) throws ApiException;
	public PerformanceMetricV2 getPerformanceMetricDetailsV2(VCenterInfo vcIdentifier) throws ApiException;
	public VMsPerfMetricsDetails getVvolVMsPerfMetricsDetails(VCenterInfo vcIdentifier) throws ApiException;
}
