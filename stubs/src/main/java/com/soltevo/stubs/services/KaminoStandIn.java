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
 * with their flexvols, and the VASA Provider's rediscovery. The other methods are not part of
 * the stand-in yet.
 */
public class KaminoStandIn implements KaminoApiService {

    private final StorageState state;

    public KaminoStandIn(StorageState state) {
        this.state = state;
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
        throw ServicesStandIn.notYet("checkDatastoreNameExists");
    }

    @Override
    public List<ProvisioningTargetController> getProvisionableControllers(String storagePathMoref,
            String datastoreName) throws ApiException {
        throw ServicesStandIn.notYet("getProvisionableControllers");
    }

    @Override
    public List<ProvisioningTargetController> getProvisionableControllersForPolicy(String storagePathMoref,
            String datastoreName, String policy) throws ApiException {
        throw ServicesStandIn.notYet("getProvisionableControllersForPolicy");
    }

    @Override
    public Map<String, List<ProvisioningMessage>> getLicensingErrors(NvpfVSphereSession session,
            String folderId) throws ApiException {
        throw ServicesStandIn.notYet("getLicensingErrors");
    }

    @Override
    public ProvisioningTargetControllerDetail getProvisioningTargetControllerDetail(String controllerUID,
            String storagePathMoref, String datastoreName, String size, String gigUnit,
            NvpfVSphereSession session) throws ApiException {
        throw ServicesStandIn.notYet("getProvisioningTargetControllerDetail");
    }

    @Override
    public ProvisioningTargetControllerDetail getProvisioningTargetControllerDetailForPolicy(String controllerUID,
            String storagePathMoref, String datastoreName, String size, String gigUnit, String policy,
            NvpfVSphereSession session) throws ApiException {
        throw ServicesStandIn.notYet("getProvisioningTargetControllerDetailForPolicy");
    }

    @Override
    public Boolean createDatastore(String hostMoref, ProvisioningDatastoreSpec provisioningDatastoreSpec,
            NvpfVSphereSession session) throws ApiException {
        throw ServicesStandIn.notYet("createDatastore");
    }

    @Override
    public Datastore getDatastoreDestroyInfo(String datastoreUid, NvpfVSphereSession session)
            throws ApiException {
        throw ServicesStandIn.notYet("getDatastoreDestroyInfo");
    }

    @Override
    public List<Datastore> getMountableDatastores(String vmUid, NvpfVSphereSession session)
            throws ApiException {
        throw ServicesStandIn.notYet("getMountableDatastores");
    }

    @Override
    public void mountDatastores(String vmUid, List<Datastore> datastores, NvpfVSphereSession session)
            throws ApiException {
        throw ServicesStandIn.notYet("mountDatastores");
    }

    @Override
    public void destroyDatastore(String datastoreMoref, String datastoreUid, NvpfVSphereSession session)
            throws ApiException {
        throw ServicesStandIn.notYet("destroyDatastore");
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
        throw ServicesStandIn.notYet("getDatastoreResizeInfo");
    }

    @Override
    public void resizeDatastoreForVMFS(String vmMoref, String datastoreName, double currentSize,
            NvpfVSphereSession session) throws ApiException {
        throw ServicesStandIn.notYet("resizeDatastoreForVMFS");
    }

    @Override
    public void resizeDatastoreForNFS(String vmMoref, String datastoreName, double currentSize,
            String nfsVersion, NvpfVSphereSession session) throws ApiException {
        throw ServicesStandIn.notYet("resizeDatastoreForNFS");
    }

    @Override
    public VirtualMachine getVirtualMachineInfo(String vmUid, NvpfVSphereSession session)
            throws ApiException {
        throw ServicesStandIn.notYet("getVirtualMachineInfo");
    }

    @Override
    public VirtualMachine getVirtualMachineByMoref(String vmMoref, NvpfVSphereSession session)
            throws ApiException {
        throw ServicesStandIn.notYet("getVirtualMachineByMoref");
    }

    @Override
    public List<VirtualMachine> getVirtualMachineListByMoref(List<String> vmMorefList,
            NvpfVSphereSession session) throws ApiException {
        throw ServicesStandIn.notYet("getVirtualMachineListByMoref");
    }

    @Override
    public void reclaimSpace(String moref, NvpfVSphereSession session) throws ApiException {
        throw ServicesStandIn.notYet("reclaimSpace");
    }

    @Override
    public Boolean isProvisioning() {
        throw ServicesStandIn.notYet("isProvisioning");
    }

    @Override
    public List<ConnectionBroker> getConnectionBrokers() throws ApiException {
        throw ServicesStandIn.notYet("getConnectionBrokers");
    }

    @Override
    public CloningLimits getCloningLimits(NvpfVSphereSession session, CloningLimits cloningLimits) {
        throw ServicesStandIn.notYet("getCloningLimits");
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
        throw ServicesStandIn.notYet("removeConnectionBrokers");
    }

    @Override
    public InventoryItem getDestinationHostDetail(NvpfVSphereSession session, String hostMoref)
            throws ApiException {
        throw ServicesStandIn.notYet("getDestinationHostDetail");
    }

    @Override
    public Boolean updateConnectionBroker(ConnectionBroker broker) throws ApiException {
        throw ServicesStandIn.notYet("updateConnectionBroker");
    }

    @Override
    public InventoryItem getVmFolderTreeModel(NvpfVSphereSession session, String controllerId)
            throws ApiException {
        throw ServicesStandIn.notYet("getVmFolderTreeModel");
    }

    @Override
    public List<ProvisioningTargetController> getControllersForVMCloning(NvpfVSphereSession session,
            String clusterUid) throws ApiException {
        throw ServicesStandIn.notYet("getControllersForVMCloning");
    }

    @Override
    public List<Datastore> getDatastoresForVMCloning(NvpfVSphereSession session, String controllerUid,
            String volumeUid, InventoryItem host, InventoryItem datacenter) throws ApiException {
        throw ServicesStandIn.notYet("getDatastoresForVMCloning");
    }

    @Override
    public void createClones(NvpfVSphereSession session, String baselineMoref, CloningModel bundle)
            throws ApiException {
        throw ServicesStandIn.notYet("createClones");
    }

    @Override
    public boolean checkDatastoreSpace(NvpfVSphereSession session, String uid, CloningModel bundle)
            throws ApiException {
        throw ServicesStandIn.notYet("checkDatastoreSpace");
    }

    @Override
    public List<String> getExistingViewPoolNames(NvpfVSphereSession session, String name, String type,
            String pool, String container, String policy, boolean isPublic) throws ApiException {
        throw ServicesStandIn.notYet("getExistingViewPoolNames");
    }

    @Override
    public List<VirtualMachineFile> getVirtualMachineFilesForVMCloning(NvpfVSphereSession session,
            String vmUid, String volName, InventoryItem host, InventoryItem datacenter) throws ApiException {
        throw ServicesStandIn.notYet("getVirtualMachineFilesForVMCloning");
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
        throw ServicesStandIn.notYet("validateDatastoreNameAgainstVolumeAndLunNames");
    }

    @Override
    public void setVMQos(NvpfVSphereSession session, String moref, QosThroughput qosThroughput)
            throws ApiException {
        throw ServicesStandIn.notYet("setVMQos");
    }

    @Override
    public List<String> getPolicies() throws ApiException {
        throw ServicesStandIn.notYet("getPolicies");
    }

    @Override
    public Boolean isPolicyBasedProvisioningSupported() throws ApiException {
        throw ServicesStandIn.notYet("isPolicyBasedProvisioningSupported");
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
        throw ServicesStandIn.notYet("createDatastore");
    }

    @Override
    public List<VvolDatastore> getVvolDatastoresList(VCenterInfo vcIdentifier) throws ApiException {
        throw ServicesStandIn.notYet("getVvolDatastoresList");
    }

    @Override
    public List<VvolDatastore> getVvolDatastoreByName(String datastoreName, VCenterInfo vcIdentifier)
            throws ApiException {
        throw ServicesStandIn.notYet("getVvolDatastoreByName");
    }

    @Override
    public List<VvolDatastoreV2> getVvolDatastoresV2List(VCenterInfo vcIdentifier) throws ApiException {
        throw ServicesStandIn.notYet("getVvolDatastoresV2List");
    }

    @Override
    public List<VvolDatastoreV2> getVvolDatastoreByMoref(String datastoreMoref, VCenterInfo vcIdentifier)
            throws ApiException {
        throw ServicesStandIn.notYet("getVvolDatastoreByMoref");
    }

    @Override
    public ClusterAdmin getClusterAdmin(VCenterInfo vcIdentifier, String controllerIp) throws ApiException {
        throw ServicesStandIn.notYet("getClusterAdmin");
    }

    @Override
    public List<SCPClusters> getClusterList(String[] profileNames, String protocol) throws ApiException {
        throw ServicesStandIn.notYet("getClusterList");
    }

    @Override
    public List<SCPClustersV2> getClusterListV2(String[] profileNames, String protocol) throws ApiException {
        throw ServicesStandIn.notYet("getClusterListV2");
    }

    @Override
    public boolean unmountDatastore(String hostMoref, String datastoreMoref, String vcGuid)
            throws ApiException {
        throw ServicesStandIn.notYet("unmountDatastore");
    }

    @Override
    public void mountDatastoreOnHost(String datastoreName, String hostMoref, String containerId, String vcGuid)
            throws ApiException {
        throw ServicesStandIn.notYet("mountDatastoreOnHost");
    }

    @Override
    public void mountDatastoreOnHosts(String datastoreMoref, List<String> hostMorefs, String vcGuid)
            throws ApiException {
        throw ServicesStandIn.notYet("mountDatastoreOnHosts");
    }

    @Override
    public List<EsxHost> getVvolDsUnmountedHosts(String datastoreMoref, String vcGuid) throws ApiException {
        throw ServicesStandIn.notYet("getVvolDsUnmountedHosts");
    }

    @Override
    public List<EsxHost> getVvolDsHosts(String destinationMoref, String sessionId, String protocol)
            throws ApiException {
        throw ServicesStandIn.notYet("getVvolDsHosts");
    }

    @Override
    public void datastoreAddStorage(String vserverName, String clusterIp, String datastoreName,
            List<FlexVolSCPNames> flexVolSCPNames, VCenterInfo vcIdentifier) throws ApiException {
        throw ServicesStandIn.notYet("datastoreAddStorage");
    }

    @Override
    public void datastoreAddStorageV2(String vserverName, String clusterIp, String datastoreMoref,
            List<TargetVolumeV2> newFlexVolumes, List<ExistingFlexvolSCP> existingFlexVolSCPs,
            VCenterInfo vcIdentifier) throws ApiException {
        throw ServicesStandIn.notYet("datastoreAddStorageV2");
    }

    @Override
    public void removeDatastoreStorage(String datastoreName, List<String> flexVolNames,
            VCenterInfo vcIdentifier) throws ApiException {
        throw ServicesStandIn.notYet("removeDatastoreStorage");
    }

    @Override
    public void removeDatastoreStorageByDatastoreMoref(String datastoreMoref, List<String> flexVolNames,
            VCenterInfo vcIdentifier) throws ApiException {
        throw ServicesStandIn.notYet("removeDatastoreStorageByDatastoreMoref");
    }

    @Override
    public FlexVolSCPV2[] getRemovableStorageByMoref(String datastoreMoref, String sessionId)
            throws ApiException {
        throw ServicesStandIn.notYet("getRemovableStorageByMoref");
    }

    @Override
    public VvolFlexVolSCPResultsV2 getStorageDetailsToAddByMoref(String datastoreMoref,
            VCenterInfo vcIdentifier) throws ApiException {
        throw ServicesStandIn.notYet("getStorageDetailsToAddByMoref");
    }

    @Override
    public BackingStorageDetail[] getVvolBackingStorageDetail(String datastoreMoref, String sessionId)
            throws ApiException {
        throw ServicesStandIn.notYet("getVvolBackingStorageDetail");
    }

    @Override
    public void deleteVvolDatastore(String datastoreMoref, String sessionId) throws ApiException {
        throw ServicesStandIn.notYet("deleteVvolDatastore");
    }

    @Override
    public String checkVvolDatastoreProfileCompliance(ProvisionDatastoreSpec datastoreSpec, String sessionId)
            throws ApiException {
        throw ServicesStandIn.notYet("checkVvolDatastoreProfileCompliance");
    }

    @Override
    public void modifyDatastore(ProvisionDatastoreSpec datastoreSpec, String sessionId) throws ApiException {
        throw ServicesStandIn.notYet("modifyDatastore");
    }

    @Override
    public DatastoreCategory getDatastoreType(String datastoreMoref, NvpfVSphereSession session)
            throws ApiException {
        throw ServicesStandIn.notYet("getDatastoreType");
    }

    @Override
    public void deleteTradDatastore(String datastoreMoref, NvpfVSphereSession session, boolean forceDelete)
            throws ApiException {
        throw ServicesStandIn.notYet("deleteTradDatastore");
    }

    @Override
    public Datastore getDestroyDatastoreInfo(String datastoreMoref, NvpfVSphereSession session)
            throws ApiException {
        throw ServicesStandIn.notYet("getDestroyDatastoreInfo");
    }

    @Override
    public String getDestinationName(NvpfVSphereSession session, String moref) throws ApiException {
        throw ServicesStandIn.notYet("getDestinationName");
    }

    @Override
    public List<DatastoreCluster> getDatastoreClustersList(NvpfVSphereSession session, String targetMoref,
            String datastoreType) throws ApiException {
        throw ServicesStandIn.notYet("getDatastoreClustersList");
    }

    @Override
    public ProvisionableTargetAggregatesForSCP[] getProvisionableTargetAggregatesForSCP(String clusterIp,
            String vserverName, String[] profileNames) throws ApiException {
        throw ServicesStandIn.notYet("getProvisionableTargetAggregatesForSCP");
    }

    @Override
    public FlexVolSCPResults getFlexVolsSCPList(String vserverName, String clusterIp, String protocol)
            throws ApiException {
        throw ServicesStandIn.notYet("getFlexVolsSCPList");
    }

    @Override
    public FlexVolSCP createFlexVolForStorageContainer(String vserverName, String clusterIp,
            String targetMoref, TargetVolume flexibleVolume, VCenterInfo vcIdentifier) throws ApiException {
        throw ServicesStandIn.notYet("createFlexVolForStorageContainer");
    }

    @Override
    public List<FlexVolSCP> createFlexVolForStorageContainerV2(String vserverName, String clusterIp,
            String targetMoref, List<TargetVolumeV2> newFlexibleVolumes, VCenterInfo vcIdentifier)
            throws ApiException {
        throw ServicesStandIn.notYet("createFlexVolForStorageContainerV2");
    }

    @Override
    public StorageCapabilityProfile createStorageCapabilityProfile(StorageCapabilityProfile profile)
            throws ApiException {
        throw ServicesStandIn.notYet("createStorageCapabilityProfile");
    }

    @Override
    public StorageCapabilityProfileV2 createStorageCapabilityProfileV2(StorageCapabilityProfileV2 profile)
            throws ApiException {
        throw ServicesStandIn.notYet("createStorageCapabilityProfileV2");
    }

    @Override
    public void updateDatastoreCapabilityProfile(StorageCapabilityProfile profile) throws ApiException {
        throw ServicesStandIn.notYet("updateDatastoreCapabilityProfile");
    }

    @Override
    public StorageCapabilityProfileV2 updateDatastoreCapabilityProfileV2(StorageCapabilityProfileV2 profile)
            throws ApiException {
        throw ServicesStandIn.notYet("updateDatastoreCapabilityProfileV2");
    }

    @Override
    public StorageCapabilityProfile cloneStorageCapabilityProfile(String baseProfileName,
            StorageCapabilityProfile profile) throws ApiException {
        throw ServicesStandIn.notYet("cloneStorageCapabilityProfile");
    }

    @Override
    public StorageCapabilityProfileV2 cloneStorageCapabilityProfileV2(StorageCapabilityProfileV2 profile)
            throws ApiException {
        throw ServicesStandIn.notYet("cloneStorageCapabilityProfileV2");
    }

    @Override
    public boolean deleteStorageCapabilityProfile(String profileNameOrId) throws ApiException {
        throw ServicesStandIn.notYet("deleteStorageCapabilityProfile");
    }

    @Override
    public List<StorageCapabilityProfile> storageCapabilityProfileList() throws ApiException {
        throw ServicesStandIn.notYet("storageCapabilityProfileList");
    }

    @Override
    public List<StorageCapabilityProfileV2> storageCapabilityProfileListV2() throws ApiException {
        throw ServicesStandIn.notYet("storageCapabilityProfileListV2");
    }

    @Override
    public StorageCapabilityProfile getProfileById(Long profileId) throws ApiException {
        throw ServicesStandIn.notYet("getProfileById");
    }

    @Override
    public StorageCapabilityProfileV2 getProfileByIdV2(Long profileId) throws ApiException {
        throw ServicesStandIn.notYet("getProfileByIdV2");
    }

    @Override
    public StorageCapabilityProfile getProfileByName(String profileName) throws ApiException {
        throw ServicesStandIn.notYet("getProfileByName");
    }

    @Override
    public String[] getListOfImpactedDatastores(String profileNameOrId) throws ApiException {
        throw ServicesStandIn.notYet("getListOfImpactedDatastores");
    }

    @Override
    public String[] getListOfImpactedVolumes(String profileNameOrId) throws ApiException {
        throw ServicesStandIn.notYet("getListOfImpactedVolumes");
    }

    @Override
    public List<StorageCapabilityProfileV2> getSCPListByDataStoreMoref(String datastoreMoref,
            VCenterInfo vcIdentifier) throws ApiException {
        throw ServicesStandIn.notYet("getSCPListByDataStoreMoref");
    }

    @Override
    public List<StorageMapping> getListOfStorageMappings(RequestQuery query) throws ApiException {
        throw ServicesStandIn.notYet("getListOfStorageMappings");
    }

    @Override
    public void associateMatchingSCPToDatastore(String datastoreMoref, String profileName)
            throws ApiException {
        throw ServicesStandIn.notYet("associateMatchingSCPToDatastore");
    }

    @Override
    public List<StorageLocationStorageProfileV2> autoGenerateProfile(String datastoreMoref)
            throws ApiException {
        throw ServicesStandIn.notYet("autoGenerateProfile");
    }

    @Override
    public void complianceCheck(VCenterInfo vcIdentifier) throws ApiException {
        throw ServicesStandIn.notYet("complianceCheck");
    }

    @Override
    public ThresholdSetting getThreshold(Boolean volume, Boolean aggregate) throws ApiException {
        throw ServicesStandIn.notYet("getThreshold");
    }

    @Override
    public Map<String, Boolean> setThreshold(ThresholdSetting thresholdSetting) throws ApiException {
        throw ServicesStandIn.notYet("setThreshold");
    }

    @Override
    public void enableSyslog(String hostname, String port, String pattern, String logLevel, String uuid)
            throws ApiException {
        throw ServicesStandIn.notYet("enableSyslog");
    }

    @Override
    public void disableSyslog(String uuid) throws ApiException {
        throw ServicesStandIn.notYet("disableSyslog");
    }

    @Override
    public ApiSCredential getApisCredential(String sessionId) throws ApiException {
        throw ServicesStandIn.notYet("getApisCredential");
    }

    @Override
    public void registerAPIS(String hostNameOrIPAddress, int servicePort, String userName, String password)
            throws ApiException {
        throw ServicesStandIn.notYet("registerAPIS");
    }

    @Override
    public void unRegisterAPIS() throws ApiException {
        throw ServicesStandIn.notYet("unRegisterAPIS");
    }

    @Override
    public PerformanceMetric vvolPerformanceMetricDetailsV2(VCenterInfo vcIdentifier) throws ApiException {
        throw ServicesStandIn.notYet("vvolPerformanceMetricDetailsV2");
    }

    @Override
    public PerformanceMetricV2 getPerformanceMetricDetailsV2(VCenterInfo vcIdentifier) throws ApiException {
        throw ServicesStandIn.notYet("getPerformanceMetricDetailsV2");
    }

    @Override
    public VMsPerfMetricsDetails getVvolVMsPerfMetricsDetails(VCenterInfo vcIdentifier) throws ApiException {
        throw ServicesStandIn.notYet("getVvolVMsPerfMetricsDetails");
    }
}
