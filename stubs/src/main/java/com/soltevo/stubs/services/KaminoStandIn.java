/*
 * Part of a stand-in for the remote service of the storage-management sub-plugin that provisions
 * datastores and keeps the VASA Provider's storage settings (KaminoApiService, reached over Spring
 * HTTP invoker), a separate server product that cannot be had here. It shares what it knows of the
 * storage systems with the ExoforceApiService stand-in (StorageState).
 */
package com.soltevo.stubs.services;

import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.KaminoApiService;
import com.soltevo.nvpf.api.model.NvpfVSphereSession;
import com.soltevo.nvpf.api.model.RequestQuery;
import com.soltevo.nvpf.api.model.VCenterInfo;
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
import com.soltevo.nvpf.api.model.storagesystem.Aggregate;
import com.soltevo.nvpf.api.model.storagesystem.Controller;
import com.soltevo.nvpf.api.model.storagesystem.DedupeData;
import com.soltevo.nvpf.api.model.storagesystem.DedupeItem;
import com.soltevo.nvpf.api.model.storagesystem.FlexVolData;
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
import com.soltevo.stubs.services.StorageState.Scope;
import com.soltevo.stubs.services.StorageState.VolumeDef;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The storage-system part: provisioning settings and capacity of the added systems, their SVMs
 * with their flexvols, and the VASA Provider's rediscovery; the VASA Provider's thresholds, syslog
 * servers and performance service (VasaProviderSettings) and its VVol dashboard and reports, made
 * from vCenter's VVol datastores and their VMs (PerformanceReports); traditional datastores
 * provisioned, mounted, resized and destroyed (DatastoreState) and VVol datastores with their
 * FlexVols (VvolState), in vCenter through the caller's session; storage capability profiles, the
 * FlexVols created for them and the storage mappings of the datastores (ProfileState). The other
 * methods are not part of the stand-in yet.
 */
public class KaminoStandIn implements KaminoApiService {

    private final StorageState state;
    /** VM cloning and the connection brokers (the SOAP API's cloning operations). */
    private final VmCloning cloning = new VmCloning();
    /** The VASA Provider's thresholds, syslog servers and performance service (API Services). */
    private final VasaProviderSettings vpSettings = VasaProviderSettings.load();

    /** Storage capability profiles, the FlexVols created for them and the storage mappings. */
    private final ProfileState profiles;

    public KaminoStandIn(StorageState state) {
        this.state = state;
        this.profiles = new ProfileState(state);
    }

    /** The system (or SVM) with its provisioning options; it is always up to date. */
    @Override
    public Controller getControllerProvisioningDetails(String storageSystemUId, boolean forceGetLatest,
            NvpfVSphereSession session) throws ApiException {
        return state.controller(state.scope(storageSystemUId));
    }

    @Override
    public void updateProvisioningOptions(Controller controller, NvpfVSphereSession session) throws ApiException {
        state.setProvisioningOptions(controller);
    }

    /** Logs in to the storage system at the controller's address with its user name and password. */
    @Override
    public void confirmCredentials(Controller controller, NvpfVSphereSession session) throws ApiException {
        state.login(controller.getIpAddress(), controller.getPort(), controller.getUsername(),
                controller.getPassword());
    }

    /** The system's space saved by deduplication, per aggregate: none, as the seed's systems save nothing. */
    @Override
    public DedupeItem getStroageCapacityDetail(String storagePathMoref, NvpfVSphereSession session)
            throws ApiException {
        Controller c = state.controller(state.scope(storagePathMoref));
        DedupeItem item = new DedupeItem();
        item.setId(c.getId());
        item.setName(c.getName());
        for (Aggregate aggr : c.getAggregate()) {
            DedupeItem child = new DedupeItem();
            child.setId(aggr.getId());
            child.setName(aggr.getName());
            item.getChildren().add(child);
        }
        return item;
    }

    /** Every SVM of the added systems with its flexvols; callers pick the one they asked for. */
    @Override
    public List<StorageControllerData> vserverList(String vserverUuid) throws ApiException {
        List<StorageControllerData> list = new ArrayList<StorageControllerData>();
        for (Scope scope : state.scopes()) {
            boolean svm = scope.svm != null || "DIRECT_VSERVER".equals(scope.added.system.type);
            if (svm) {
                StorageControllerData data = new StorageControllerData();
                data.setUuid(scope.svm == null ? scope.added.system.id : scope.svm.id);
                List<FlexVolData> flexvols = new ArrayList<FlexVolData>();
                for (VolumeDef v : state.volumes(scope)) {
                    FlexVolData flexvol = new FlexVolData();
                    flexvol.setName(v.name);
                    flexvol.setUuid(StorageState.id(scope.added.system, "volume", v.name));
                    flexvols.add(flexvol);
                }
                data.setFlexvols(flexvols);
                list.add(data);
            }
        }
        return list;
    }

    /** The VASA Provider rediscovers the storage systems: here there is nothing new to find. */
    @Override
    public void clusterRediscovery() throws ApiException {
    }

    /** The VASA Provider forgets a cluster: here it keeps nothing of its own about clusters. */
    @Override
    public void removeclusterFromVP(String clusterIp) throws ApiException {
    }

    // ------------------------------------------------------------------ not part of the stand-in yet

    @Override
    public void updateDedupeOnDataStore(String datastoreUID, DedupeData dedupeData, NvpfVSphereSession session)
            throws ApiException {
        throw ServicesStandIn.notYet("updateDedupeOnDataStore");
    }

    @Override
    public void updateProvisioningResources(Controller controller, NvpfVSphereSession session)
            throws ApiException {
        throw ServicesStandIn.notYet("updateProvisioningResources");
    }

    @Override
    public Boolean checkDatastoreNameExists(String datastoreName, String vmMoref, NvpfVSphereSession session)
            throws ApiException {
        // callers pass (datastore name, target moref)
        return Inventory.datastoreNamed(datastoreName) != null;
    }

    @Override
    public List<ProvisioningTargetController> getProvisionableControllers(String storagePathMoref,
            String datastoreName) throws ApiException {
        // callers pass (datastore type NFS or VMFS, protocol NFS, ISCSI or FCP)
        return profiles.provisionableControllers(datastoreName, null);
    }

    @Override
    public List<ProvisioningTargetController> getProvisionableControllersForPolicy(String storagePathMoref,
            String datastoreName, String policy) throws ApiException {
        // callers pass (datastore type, protocol, profile id or name)
        return profiles.provisionableControllers(datastoreName, policy);
    }

    @Override
    public Map<String, List<ProvisioningMessage>> getLicensingErrors(NvpfVSphereSession session,
            String folderId) throws ApiException {
        return DatastoreState.licensingErrors(folderId);
    }

    @Override
    public ProvisioningTargetControllerDetail getProvisioningTargetControllerDetail(String controllerUID,
            String storagePathMoref, String datastoreName, String size, String gigUnit,
            NvpfVSphereSession session) throws ApiException {
        // callers pass (SVM id, cluster id, target moref, datastore type, protocol)
        return DatastoreState.of(state).targetDetail(controllerUID, storagePathMoref, datastoreName, size, gigUnit, null);
    }

    @Override
    public ProvisioningTargetControllerDetail getProvisioningTargetControllerDetailForPolicy(String controllerUID,
            String storagePathMoref, String datastoreName, String size, String gigUnit, String policy,
            NvpfVSphereSession session) throws ApiException {
        // callers pass (SVM id, cluster id, target moref, datastore type, protocol, profile id or name)
        return DatastoreState.of(state).targetDetail(controllerUID, storagePathMoref, datastoreName, size, gigUnit,
                VvolState.profile(VvolState.profiles(this), policy).getCapabilities().getProtocol());
    }

    @Override
    public Boolean createDatastore(String hostMoref, ProvisioningDatastoreSpec provisioningDatastoreSpec,
            NvpfVSphereSession session) throws ApiException {
        // callers pass the SVM's id first
        return DatastoreState.of(state).create(hostMoref, provisioningDatastoreSpec);
    }

    @Override
    public Datastore getDatastoreDestroyInfo(String datastoreUid, NvpfVSphereSession session)
            throws ApiException {
        throw ServicesStandIn.notYet("getDatastoreDestroyInfo");
    }

    @Override
    public List<Datastore> getMountableDatastores(String vmUid, NvpfVSphereSession session)
            throws ApiException {
        // callers pass the host's moref
        return DatastoreState.of(state).mountable(Inventory.host(vmUid));
    }

    @Override
    public void mountDatastores(String vmUid, List<Datastore> datastores, NvpfVSphereSession session)
            throws ApiException {
        // callers pass the host's moref
        com.vmware.vijava.vim25.mo.HostSystem host = Inventory.host(vmUid);
        for (Datastore d : datastores) {
            DatastoreState.of(state).mountOn(Inventory.datastore(d.getMor()), host);
        }
    }

    @Override
    public void destroyDatastore(String datastoreMoref, String datastoreUid, NvpfVSphereSession session)
            throws ApiException {
        DatastoreState.of(state).destroy(Inventory.datastore(datastoreMoref), false);
    }

    @Override
    public Datastore getDatastoreReclaimSpaceInfo(String datastoreUid, NvpfVSphereSession session)
            throws ApiException {
        throw ServicesStandIn.notYet("getDatastoreReclaimSpaceInfo");
    }

    @Override
    public void reclaimSpaceForDatastore(String vmUid, String datastoreName, NvpfVSphereSession session)
            throws ApiException {
        throw ServicesStandIn.notYet("reclaimSpaceForDatastore");
    }

    @Override
    public ResizeDatastoreInfo getDatastoreResizeInfo(String datastoreUid, NvpfVSphereSession session)
            throws ApiException {
        return DatastoreState.of(state).resizeInfo(Inventory.datastore(datastoreUid));
    }

    @Override
    public void resizeDatastoreForVMFS(String vmMoref, String datastoreName, double currentSize,
            NvpfVSphereSession session) throws ApiException {
        // callers pass (datastore moref, SVM id, new size in MB)
        DatastoreState.of(state).resize(Inventory.datastore(vmMoref), datastoreName,
                (long) currentSize * DatastoreState.MB);
    }

    @Override
    public void resizeDatastoreForNFS(String vmMoref, String datastoreName, double currentSize,
            String nfsVersion, NvpfVSphereSession session) throws ApiException {
        // callers pass (datastore moref, SVM id, new size in MB, volume name)
        DatastoreState.of(state).resize(Inventory.datastore(vmMoref), datastoreName,
                (long) currentSize * DatastoreState.MB);
    }

    @Override
    public VirtualMachine getVirtualMachineInfo(String vmUid, NvpfVSphereSession session)
            throws ApiException {
        throw ServicesStandIn.notYet("getVirtualMachineInfo");
    }

    @Override
    public VirtualMachine getVirtualMachineByMoref(String vmMoref, NvpfVSphereSession session)
            throws ApiException {
        return cloning.vm(vmMoref);
    }

    @Override
    public List<VirtualMachine> getVirtualMachineListByMoref(List<String> vmMorefList,
            NvpfVSphereSession session) throws ApiException {
        throw ServicesStandIn.notYet("getVirtualMachineListByMoref");
    }

    @Override
    public void reclaimSpace(String moref, NvpfVSphereSession session) throws ApiException {
        DatastoreState.of(state).reclaim(moref);
    }

    @Override
    public Boolean isProvisioning() {
        return DatastoreState.of(state).isProvisioning();
    }

    @Override
    public List<ConnectionBroker> getConnectionBrokers() throws ApiException {
        return cloning.brokers();
    }

    @Override
    public CloningLimits getCloningLimits(NvpfVSphereSession session, CloningLimits cloningLimits) {
        try {
            return cloning.limits(state, cloningLimits);
        } catch (ApiException e) {
            // the interface declares no ApiException here
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    @Override
    public CloningModel getCloningModel(NvpfVSphereSession session, String bundleId) throws ApiException {
        throw ServicesStandIn.notYet("getCloningModel");
    }

    @Override
    public Map<String, List<ProvisioningMessage>> getLicensingErrors(NvpfVSphereSession session,
            InventoryItem baseVm) throws ApiException {
        throw ServicesStandIn.notYet("getLicensingErrors");
    }

    @Override
    public Boolean removeConnectionBrokers(List<ConnectionBroker> brokers) throws ApiException {
        return cloning.removeBrokers(brokers);
    }

    @Override
    public InventoryItem getDestinationHostDetail(NvpfVSphereSession session, String hostMoref)
            throws ApiException {
        return cloning.destinationTree(hostMoref);
    }

    @Override
    public Boolean updateConnectionBroker(ConnectionBroker broker) throws ApiException {
        return cloning.updateBroker(broker);
    }

    @Override
    public InventoryItem getVmFolderTreeModel(NvpfVSphereSession session, String controllerId)
            throws ApiException {
        return cloning.vmFolderTree(controllerId);
    }

    @Override
    public List<ProvisioningTargetController> getControllersForVMCloning(NvpfVSphereSession session,
            String clusterUid) throws ApiException {
        return cloning.targets(state);
    }

    @Override
    public List<Datastore> getDatastoresForVMCloning(NvpfVSphereSession session, String controllerUid,
            String volumeUid, InventoryItem host, InventoryItem datacenter) throws ApiException {
        // callers pass (vm or datastore moref, storage system id, destination tree, selected item)
        return cloning.datastores(state, volumeUid, datacenter);
    }

    @Override
    public void createClones(NvpfVSphereSession session, String baselineMoref, CloningModel bundle)
            throws ApiException {
        cloning.createClones(baselineMoref, bundle);
    }

    @Override
    public boolean checkDatastoreSpace(NvpfVSphereSession session, String uid, CloningModel bundle)
            throws ApiException {
        return cloning.hasRoom(uid, bundle);
    }

    @Override
    public List<String> getExistingViewPoolNames(NvpfVSphereSession session, String name, String type,
            String pool, String container, String policy, boolean isPublic) throws ApiException {
        // callers pass (VM moref, view server host, domain, user name, password, manual pools only);
        // the clones' pools are all manual, so manual pools only gives the same names
        return cloning.poolNames(type);
    }

    @Override
    public List<VirtualMachineFile> getVirtualMachineFilesForVMCloning(NvpfVSphereSession session,
            String vmUid, String volName, InventoryItem host, InventoryItem datacenter) throws ApiException {
        // callers pass (vm moref, storage system id, destination tree, selected item)
        return cloning.files(state, vmUid, volName);
    }

    @Override
    public List<VirtualMachine> getVirtualMachinesFromBaseline(NvpfVSphereSession session, String baseline,
            String datastoreMorefs, String datastoreUid) throws ApiException {
        throw ServicesStandIn.notYet("getVirtualMachinesFromBaseline");
    }

    @Override
    public void redeployClones(NvpfVSphereSession session, RedeployClones baselineDetails)
            throws ApiException {
        throw ServicesStandIn.notYet("redeployClones");
    }

    @Override
    public Set<VirtualMachine> getVirtualMachines(NvpfVSphereSession session) throws ApiException {
        throw ServicesStandIn.notYet("getVirtualMachines");
    }

    @Override
    public CloningLimits getCloningLimitsForNFSDatastoreConfiguration(InventoryItem destinationHost,
            String volumeUid, String vmUid, NvpfVSphereSession session) throws ApiException {
        throw ServicesStandIn.notYet("getCloningLimitsForNFSDatastoreConfiguration");
    }

    @Override
    public Boolean validateDatastoreNameAgainstVolumeAndLunNames(String datastoreName, String controllerUid,
            String moref, String volumeUid, String datastoreType, NvpfVSphereSession session)
            throws ApiException {
        // callers pass (datastore name, SVM id, datastore type, volume name, target moref)
        return DatastoreState.of(state).nameTaken(datastoreName, controllerUid, moref, volumeUid);
    }

    @Override
    public void setVMQos(NvpfVSphereSession session, String moref, QosThroughput qosThroughput)
            throws ApiException {
        throw ServicesStandIn.notYet("setVMQos");
    }

    @Override
    public List<String> getPolicies() throws ApiException {
        return profiles.names();
    }

    @Override
    public Boolean isPolicyBasedProvisioningSupported() throws ApiException {
        // storage capability profiles need a clustered storage system
        for (Scope scope : state.scopes()) {
            if (state.controller(scope).isClusteredOntap()) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    @Override
    public List<DatastoreCapability> getDatastoreCapabilitiesForProfile(String moref) throws ApiException {
        throw ServicesStandIn.notYet("getDatastoreCapabilitiesForProfile");
    }

    @Override
    public boolean doesHardwareVersionUpgradeApply(VirtualMachine vmodel, InventoryItem host) {
        throw ServicesStandIn.notYet("doesHardwareVersionUpgradeApply");
    }

    @Override
    public String createDatastore(CreateDataStoreRequest request, VCenterInfo vcIdentifier)
            throws ApiException {
        return VvolState.of(state).create(request, VvolState.profiles(this));
    }

    @Override
    public List<VvolDatastore> getVvolDatastoresList(VCenterInfo vcIdentifier) throws ApiException {
        return VvolState.of(state).list(null);
    }

    @Override
    public List<VvolDatastore> getVvolDatastoreByName(String datastoreName, VCenterInfo vcIdentifier)
            throws ApiException {
        return VvolState.of(state).list(datastoreName);
    }

    @Override
    public List<VvolDatastoreV2> getVvolDatastoresV2List(VCenterInfo vcIdentifier) throws ApiException {
        return VvolState.of(state).listV2(null, VvolState.profiles(this));
    }

    @Override
    public List<VvolDatastoreV2> getVvolDatastoreByMoref(String datastoreMoref, VCenterInfo vcIdentifier)
            throws ApiException {
        return VvolState.of(state).listV2(datastoreMoref, VvolState.profiles(this));
    }

    @Override
    public ClusterAdmin getClusterAdmin(VCenterInfo vcIdentifier, String controllerIp) throws ApiException {
        return VvolState.of(state).clusterAdmin(controllerIp);
    }

    @Override
    public List<SCPClusters> getClusterList(String[] profileNames, String protocol) throws ApiException {
        return VvolState.of(state).clusters(profileNames, protocol, VvolState.profiles(this));
    }

    @Override
    public List<SCPClustersV2> getClusterListV2(String[] profileNames, String protocol) throws ApiException {
        return VvolState.of(state).clustersV2(profileNames, protocol, VvolState.profiles(this));
    }

    @Override
    public boolean unmountDatastore(String hostMoref, String datastoreMoref, String vcGuid)
            throws ApiException {
        DatastoreState.unmount(Inventory.datastore(datastoreMoref), Inventory.host(hostMoref));
        return true;
    }

    @Override
    public void mountDatastoreOnHost(String datastoreName, String hostMoref, String containerId, String vcGuid)
            throws ApiException {
        // callers pass the target (host, cluster or datacenter) as hostMoref
        VvolState.of(state).mount(datastoreName, hostMoref, containerId);
    }

    @Override
    public void mountDatastoreOnHosts(String datastoreMoref, List<String> hostMorefs, String vcGuid)
            throws ApiException {
        VvolState.of(state).mountOn(datastoreMoref, hostMorefs);
    }

    @Override
    public List<EsxHost> getVvolDsUnmountedHosts(String datastoreMoref, String vcGuid) throws ApiException {
        return VvolState.of(state).unmountedHosts(datastoreMoref);
    }

    @Override
    public List<EsxHost> getVvolDsHosts(String destinationMoref, String sessionId, String protocol)
            throws ApiException {
        return HostState.esxHosts(destinationMoref, protocol);
    }

    @Override
    public void datastoreAddStorage(String vserverName, String clusterIp, String datastoreName,
            List<FlexVolSCPNames> flexVolSCPNames, VCenterInfo vcIdentifier) throws ApiException {
        VvolState.of(state).addStorage(vserverName, clusterIp, datastoreName, flexVolSCPNames, VvolState.profiles(this));
    }

    @Override
    public void datastoreAddStorageV2(String vserverName, String clusterIp, String datastoreMoref,
            List<TargetVolumeV2> newFlexVolumes, List<ExistingFlexvolSCP> existingFlexVolSCPs,
            VCenterInfo vcIdentifier) throws ApiException {
        VvolState.of(state).addStorage(vserverName, clusterIp, datastoreMoref, newFlexVolumes, existingFlexVolSCPs,
                VvolState.profiles(this));
    }

    @Override
    public void removeDatastoreStorage(String datastoreName, List<String> flexVolNames,
            VCenterInfo vcIdentifier) throws ApiException {
        VvolState.of(state).removeStorage(datastoreName, null, flexVolNames);
    }

    @Override
    public void removeDatastoreStorageByDatastoreMoref(String datastoreMoref, List<String> flexVolNames,
            VCenterInfo vcIdentifier) throws ApiException {
        VvolState.of(state).removeStorage(null, datastoreMoref, flexVolNames);
    }

    @Override
    public FlexVolSCPV2[] getRemovableStorageByMoref(String datastoreMoref, String sessionId)
            throws ApiException {
        return VvolState.of(state).removable(datastoreMoref, VvolState.profiles(this));
    }

    @Override
    public VvolFlexVolSCPResultsV2 getStorageDetailsToAddByMoref(String datastoreMoref,
            VCenterInfo vcIdentifier) throws ApiException {
        return VvolState.of(state).storageToAdd(datastoreMoref, profiles);
    }

    @Override
    public BackingStorageDetail[] getVvolBackingStorageDetail(String datastoreMoref, String sessionId)
            throws ApiException {
        return VvolState.of(state).backing(datastoreMoref, VvolState.profiles(this));
    }

    @Override
    public void deleteVvolDatastore(String datastoreMoref, String sessionId) throws ApiException {
        VvolState.of(state).delete(datastoreMoref);
    }

    @Override
    public String checkVvolDatastoreProfileCompliance(ProvisionDatastoreSpec datastoreSpec, String sessionId)
            throws ApiException {
        return VvolState.of(state).complianceFailure(datastoreSpec);
    }

    @Override
    public void modifyDatastore(ProvisionDatastoreSpec datastoreSpec, String sessionId) throws ApiException {
        VvolState.of(state).modify(datastoreSpec);
    }

    @Override
    public DatastoreCategory getDatastoreType(String datastoreMoref, NvpfVSphereSession session)
            throws ApiException {
        return VvolState.of(state).category(datastoreMoref);
    }

    @Override
    public void deleteTradDatastore(String datastoreMoref, NvpfVSphereSession session, boolean forceDelete)
            throws ApiException {
        DatastoreState.of(state).destroy(Inventory.datastore(datastoreMoref), forceDelete);
    }

    @Override
    public Datastore getDestroyDatastoreInfo(String datastoreMoref, NvpfVSphereSession session)
            throws ApiException {
        return DatastoreState.of(state).model(Inventory.datastore(datastoreMoref), true);
    }

    @Override
    public String getDestinationName(NvpfVSphereSession session, String moref) throws ApiException {
        return DatastoreState.destinationName(moref);
    }

    @Override
    public List<DatastoreCluster> getDatastoreClustersList(NvpfVSphereSession session, String targetMoref,
            String datastoreType) throws ApiException {
        return DatastoreState.datastoreClusters(targetMoref, datastoreType);
    }

    @Override
    public ProvisionableTargetAggregatesForSCP[] getProvisionableTargetAggregatesForSCP(String clusterIp,
            String vserverName, String[] profileNames) throws ApiException {
        return VvolState.of(state).aggregatesFor(clusterIp, vserverName, profileNames, VvolState.profiles(this));
    }

    @Override
    public FlexVolSCPResults getFlexVolsSCPList(String vserverName, String clusterIp, String protocol)
            throws ApiException {
        return profiles.flexVols(vserverName, clusterIp, protocol);
    }

    @Override
    public FlexVolSCP createFlexVolForStorageContainer(String vserverName, String clusterIp,
            String targetMoref, TargetVolume flexibleVolume, VCenterInfo vcIdentifier) throws ApiException {
        return profiles.createFlexVol(vserverName, clusterIp, flexibleVolume);
    }

    @Override
    public List<FlexVolSCP> createFlexVolForStorageContainerV2(String vserverName, String clusterIp,
            String targetMoref, List<TargetVolumeV2> newFlexibleVolumes, VCenterInfo vcIdentifier)
            throws ApiException {
        return VvolState.of(state).createFlexVols(vserverName, clusterIp, newFlexibleVolumes, VvolState.profiles(this));
    }

    @Override
    public StorageCapabilityProfile createStorageCapabilityProfile(StorageCapabilityProfile profile)
            throws ApiException {
        return profiles.createV1(profile);
    }

    @Override
    public StorageCapabilityProfileV2 createStorageCapabilityProfileV2(StorageCapabilityProfileV2 profile)
            throws ApiException {
        return profiles.create(profile);
    }

    @Override
    public void updateDatastoreCapabilityProfile(StorageCapabilityProfile profile) throws ApiException {
        profiles.updateV1(profile);
    }

    @Override
    public StorageCapabilityProfileV2 updateDatastoreCapabilityProfileV2(StorageCapabilityProfileV2 profile)
            throws ApiException {
        return profiles.updateV2(profile);
    }

    @Override
    public StorageCapabilityProfile cloneStorageCapabilityProfile(String baseProfileName,
            StorageCapabilityProfile profile) throws ApiException {
        return profiles.cloneV1(baseProfileName, profile);
    }

    @Override
    public StorageCapabilityProfileV2 cloneStorageCapabilityProfileV2(StorageCapabilityProfileV2 profile)
            throws ApiException {
        return profiles.cloneV2(profile);
    }

    @Override
    public boolean deleteStorageCapabilityProfile(String profileNameOrId) throws ApiException {
        return profiles.delete(profileNameOrId);
    }

    @Override
    public List<StorageCapabilityProfile> storageCapabilityProfileList() throws ApiException {
        return profiles.listV1();
    }

    @Override
    public List<StorageCapabilityProfileV2> storageCapabilityProfileListV2() throws ApiException {
        return profiles.listV2();
    }

    @Override
    public StorageCapabilityProfile getProfileById(Long profileId) throws ApiException {
        return profiles.byIdV1(profileId);
    }

    @Override
    public StorageCapabilityProfileV2 getProfileByIdV2(Long profileId) throws ApiException {
        return profiles.byIdV2(profileId);
    }

    @Override
    public StorageCapabilityProfile getProfileByName(String profileName) throws ApiException {
        return profiles.byNameV1(profileName);
    }

    @Override
    public String[] getListOfImpactedDatastores(String profileNameOrId) throws ApiException {
        // the traditional datastores associated with the profile, and the VVol datastores with a
        // FlexVol of the profile
        List<String> names = new ArrayList<String>(java.util.Arrays.asList(profiles.impactedDatastores(profileNameOrId)));
        Long id = profiles.idOf(profileNameOrId);
        for (VvolDatastoreV2 d : VvolState.of(state).listV2(null, VvolState.profiles(this))) {
            for (com.soltevo.nvpf.api.model.datastore.provisioning.DatastoreCapabilityProfile p
                    : d.getDatastoreCapabilityProfile()) {
                if (id.equals(p.getId()) && !names.contains(d.getName())) {
                    names.add(d.getName());
                }
            }
        }
        return names.toArray(new String[names.size()]);
    }

    @Override
    public String[] getListOfImpactedVolumes(String profileNameOrId) throws ApiException {
        return profiles.impactedVolumes(profileNameOrId);
    }

    @Override
    public List<StorageCapabilityProfileV2> getSCPListByDataStoreMoref(String datastoreMoref,
            VCenterInfo vcIdentifier) throws ApiException {
        // a VVol datastore may have as default the profile of one of its FlexVols; a traditional one,
        // the profiles its storage matches
        VvolState vvols = VvolState.of(state);
        if (!vvols.isVvol(datastoreMoref)) {
            return profiles.matchingProfiles(datastoreMoref);
        }
        List<StorageCapabilityProfileV2> eligible = new ArrayList<StorageCapabilityProfileV2>();
        List<String> names = new ArrayList<String>();
        for (BackingStorageDetail flexVol : vvols.backing(datastoreMoref, VvolState.profiles(this))) {
            StorageCapabilityProfileV2 profile = flexVol.getMatchingScp();
            if (profile != null && !names.contains(profile.getName())) {
                names.add(profile.getName());
                eligible.add(profile);
            }
        }
        return eligible;
    }

    @Override
    public List<StorageMapping> getListOfStorageMappings(RequestQuery query) throws ApiException {
        return profiles.mappings(query);
    }

    @Override
    public void associateMatchingSCPToDatastore(String datastoreMoref, String profileName)
            throws ApiException {
        profiles.associate(datastoreMoref, profileName);
    }

    @Override
    public List<StorageLocationStorageProfileV2> autoGenerateProfile(String datastoreMoref)
            throws ApiException {
        // null: every mapped datastore
        return profiles.autoGenerate(datastoreMoref);
    }

    @Override
    public void complianceCheck(VCenterInfo vcIdentifier) throws ApiException {
        profiles.complianceCheck();
    }

    @Override
    public ThresholdSetting getThreshold(Boolean volume, Boolean aggregate) throws ApiException {
        return vpSettings.getThreshold(volume, aggregate);
    }

    @Override
    public Map<String, Boolean> setThreshold(ThresholdSetting thresholdSetting) throws ApiException {
        return vpSettings.setThreshold(thresholdSetting);
    }

    @Override
    public void enableSyslog(String hostname, String port, String pattern, String logLevel, String uuid)
            throws ApiException {
        vpSettings.enableSyslog(hostname, port, pattern, logLevel, uuid);
    }

    @Override
    public void disableSyslog(String uuid) throws ApiException {
        vpSettings.disableSyslog(uuid);
    }

    @Override
    public ApiSCredential getApisCredential(String sessionId) throws ApiException {
        return vpSettings.getApisCredential();
    }

    @Override
    public void registerAPIS(String hostNameOrIPAddress, int servicePort, String userName, String password)
            throws ApiException {
        vpSettings.registerApis(hostNameOrIPAddress, servicePort, userName, password);
    }

    @Override
    public void unRegisterAPIS() throws ApiException {
        vpSettings.unregisterApis();
    }

    @Override
    public PerformanceMetric vvolPerformanceMetricDetailsV2(VCenterInfo vcIdentifier) throws ApiException {
        return PerformanceReports.vvolDashboard(VCenterPerformance.read(), vpSettings.requireApis());
    }

    @Override
    public PerformanceMetricV2 getPerformanceMetricDetailsV2(VCenterInfo vcIdentifier) throws ApiException {
        return PerformanceReports.vvolDatastoreReport(VCenterPerformance.read(), vpSettings.requireApis());
    }

    @Override
    public VMsPerfMetricsDetails getVvolVMsPerfMetricsDetails(VCenterInfo vcIdentifier) throws ApiException {
        vpSettings.requireApis();
        return PerformanceReports.vvolVmReport(VCenterPerformance.read());
    }
}
