/*
 * Part of a stand-in for the remote service of the storage-management sub-plugin that discovers
 * and monitors storage systems and hosts (ExoforceApiService, reached over Spring HTTP invoker),
 * a separate server product that cannot be had here. It knows the storage systems of the seed
 * (StorageState) and reads hosts, datastores and VMs from vCenter under the caller's session.
 */
package com.soltevo.stubs.services;

import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.ExoforceApiService;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.api.model.NvpfVSphereSession;
import com.soltevo.nvpf.api.model.RequestQuery;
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
import com.soltevo.nvpf.api.model.storagesystem.ControllerPrivilegeInfoBean;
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
import com.soltevo.nvpf.api.model.storagesystem.StorageSystemDiscoveryStatusObj;
import com.soltevo.stubs.services.StorageState.LunDef;
import com.soltevo.stubs.services.StorageState.Scope;
import com.soltevo.stubs.services.StorageState.VolumeDef;
import com.vmware.vijava.vim25.DatastoreHostMount;
import com.vmware.vijava.vim25.mo.HostSystem;
import com.vmware.vijava.vim25.mo.ManagedEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Storage systems: added (after logging in to the seed's system at that address), listed, read,
 * updated and removed, with their aggregates, SVMs and network interfaces. Hosts and VMs are the
 * ones of the vCenter inventory the caller's session sees; a system's datastores are the vCenter
 * datastores its volumes and LUNs name in the seed (or that DatastoreState provisioned there), its
 * hosts those that mount them and its VMs those on them. The
 * hosts' storage settings, monitoring and NFS VAAI plug-in are HostState's; the NFS and SAN details
 * and the traditional datastore list are DatastoreState's. The performance dashboard and the datastore and VM reports are made from vCenter's
 * datastores and VMs (PerformanceReports). The other methods are not part of the stand-in yet.
 */
public class ExoforceStandIn implements ExoforceApiService {

    /** The text the REST layer shows as an online NFS datastore (nvpf-messages datastore.nfs.state.online). */
    private static final String NFS_ONLINE = "Datastore NFS state online";

    private final StorageState state;

    public ExoforceStandIn(StorageState state) {
        this.state = state;
    }

    // ------------------------------------------------------------------ storage systems

    @Override
    public List<Controller> getClusters(NvpfVSphereSession session) throws ApiException {
        return controllers(null, ControllerTypeEnum.CLUSTER);
    }

    @Override
    public List<Controller> getVServers(NvpfVSphereSession session) throws ApiException {
        List<Controller> svms = controllers(null, ControllerTypeEnum.VSERVER);
        svms.addAll(controllers(null, ControllerTypeEnum.DIRECT_VSERVER));
        return svms;
    }

    @Override
    public List<Controller> getVServers(String clusterUid, NvpfVSphereSession session) throws ApiException {
        state.scope(clusterUid);
        return controllers(clusterUid, ControllerTypeEnum.VSERVER);
    }

    @Override
    public List<Controller> getVFilers(NvpfVSphereSession session) throws ApiException {
        return new ArrayList<Controller>();
    }

    @Override
    public List<Controller> getVFilers(String clusterUid, NvpfVSphereSession session) throws ApiException {
        return new ArrayList<Controller>();
    }

    @Override
    public List<Controller> getSevenModeStorageSystems(NvpfVSphereSession session) throws ApiException {
        return new ArrayList<Controller>();
    }

    @Override
    public List<Controller> getUnknownStorageSystems(NvpfVSphereSession session) throws ApiException {
        return new ArrayList<Controller>();
    }

    @Override
    public List<Controller> getAllStorageSystems(NvpfVSphereSession session, RequestQuery requestQuery)
            throws ApiException {
        return controllers(null, ControllerTypeEnum.ALL);
    }

    /** The system with that id and, for a cluster, its SVMs; empty for an id that names none. */
    @Override
    public List<Controller> getAllStorageSystems(NvpfVSphereSession session, String controllerId,
            RequestQuery requestQuery) throws ApiException {
        return controllers(controllerId, ControllerTypeEnum.ALL);
    }

    /** How many systems of the type (ALL: any) back the datastore; with no datastore, how many there are. */
    @Override
    public int getControllerCount(NvpfVSphereSession session, String datastoreId, ControllerTypeEnum type)
            throws ApiException {
        int count = 0;
        for (Scope scope : state.scopes()) {
            boolean typed = type == null || type == ControllerTypeEnum.ALL || type == state.controller(scope).getType();
            count += typed && (datastoreId == null || datastores(scope).containsValue(datastoreId)) ? 1 : 0;
        }
        return count;
    }

    /** How many other systems of the type (ALL: any) belong to the same storage system as the one named. */
    @Override
    public int getRelatedControllerCount(NvpfVSphereSession session, String controllerId, ControllerTypeEnum type)
            throws ApiException {
        Scope named = state.scope(controllerId);
        int count = 0;
        for (Scope scope : state.scopes()) {
            Controller c = state.controller(scope);
            boolean typed = type == null || type == ControllerTypeEnum.ALL || type == c.getType();
            count += scope.added == named.added && !c.getId().equals(controllerId) && typed ? 1 : 0;
        }
        return count;
    }

    @Override
    public int getRelatedInterfacesCount(NvpfVSphereSession session, String controllerId) throws ApiException {
        return state.interfaces(state.scope(controllerId)).size();
    }

    @Override
    public Controller getControllerById(String uid, NvpfVSphereSession session) throws ApiException {
        return state.controller(state.scope(uid));
    }

    @Override
    public Controller addController(Controller controller, NvpfVSphereSession session) throws ApiException {
        return state.add(controller);
    }

    @Override
    public Controller updateController(Controller controller, NvpfVSphereSession session) throws ApiException {
        return state.update(controller);
    }

    @Override
    public Boolean deleteController(Controller controller, NvpfVSphereSession session) throws ApiException {
        state.remove(controller == null ? null : controller.getId());
        return Boolean.TRUE;
    }

    /** Logs in to the storage system at the controller's address with its user name and password. */
    @Override
    public void verifyCredential(Controller controller, NvpfVSphereSession session) throws ApiException {
        state.login(controller.getIpAddress(), controller.getPort(), controller.getUsername(),
                controller.getPassword());
    }

    /**
     * The roles the user holds on the system: every one the product needs. A controller with an
     * id is an added one; one without is checked by logging in with its credentials, as before
     * adding it.
     */
    @Override
    public ControllerPrivilegeOpinionBean getControllerPrivileges(Controller controller, Boolean provisioning,
            NvpfVSphereSession session) throws ApiException {
        Controller known = controller.getId() == null ? null : state.controller(state.scope(controller.getId()));
        if (known == null) {
            state.login(controller.getIpAddress(), controller.getPort(), controller.getUsername(),
                    controller.getPassword());
        }
        ControllerPrivilegeOpinionBean bean = new ControllerPrivilegeOpinionBean();
        bean.setControllerId(known == null ? null : known.getId());
        bean.setUsername(known == null ? controller.getUsername() : known.getUsername());
        bean.setDirectVserver(known != null && known.getType() == ControllerTypeEnum.DIRECT_VSERVER);
        List<ControllerPrivilegeInfoBean> allowed = new ArrayList<ControllerPrivilegeInfoBean>();
        for (String role : Arrays.asList("Create storage", "Modify storage", "Destroy storage")) {
            allowed.add(role(role, "The user may " + role.toLowerCase() + " on this storage system."));
        }
        bean.setAllowedRoles(allowed);
        bean.setDisallowedRoles(new ArrayList<ControllerPrivilegeInfoBean>());
        bean.setTotalBean(role("Total", "The user holds every privilege the product needs."));
        return bean;
    }

    private static ControllerPrivilegeInfoBean role(String name, String description) {
        ControllerPrivilegeInfoBean role = new ControllerPrivilegeInfoBean();
        role.setRoleName(name);
        role.setRoleDescription(description);
        return role;
    }

    @Override
    public void setDefaultControllerCredentials(Controller controller) throws ApiException {
        state.setDefaultCredentials(controller);
    }

    @Override
    public Controller getDefaultControllerCredentials() throws ApiException {
        return state.getDefaultCredentials();
    }

    /** Discovery finds what the seed holds; it is done at once. */
    @Override
    public String doDiscovery(NvpfVSphereSession session) throws ApiException {
        return "Discovery completed for " + state.scopes().size() + " storage systems";
    }

    @Override
    public String doDiscovery(NvpfVSphereSession session, String hostMoref) throws ApiException {
        return HostState.of(state).discover(hostMoref);
    }

    @Override
    public StorageSystemDiscoveryStatus getStorageSystemDiscoveryStatus(NvpfVSphereSession session)
            throws ApiException {
        StorageSystemDiscoveryStatus status = new StorageSystemDiscoveryStatus();
        for (Controller c : controllers(null, ControllerTypeEnum.ALL)) {
            status.getStorageSystems().add(discovered(c));
        }
        return status;
    }

    @Override
    public StorageSystemDetailedDiscoveryStatus getStorageSystemDetailedDiscoveryStatus(NvpfVSphereSession session)
            throws ApiException {
        StorageSystemDetailedDiscoveryStatus status = new StorageSystemDetailedDiscoveryStatus();
        for (Scope scope : state.scopes()) {
            // discovery logs in with the stored credentials: normal, an authentication failure, or
            // (no answer at the address and port) a storage system of unknown state
            Controller c = state.controller(scope);
            StorageSystemDiscoveryStatusObj obj = discovered(c);
            List<StorageSystemDiscoveryStatusObj> list = c.getType() == ControllerTypeEnum.CLUSTER ? status.clustersList
                    : status.svmsList;
            try {
                state.login(scope.added.address, scope.added.port, scope.added.username, scope.added.password);
                obj.setDiscoveryStatus("normal");
            } catch (ApiException e) {
                boolean refused = e.getErrorCode() == NvpfApplicationErrorCodes.WrongControllerCredentials.errorCodeLevel();
                obj.setDiscoveryStatus(refused ? "authenticationFailure" : "unknown");
                list = refused ? list : status.unknownStoragesList;
                status.clusterListAlertStatus |= list == status.clustersList;
                status.svmsListAlertStatus |= list == status.svmsList;
            }
            list.add(obj);
        }
        return status;
    }

    private static StorageSystemDiscoveryStatusObj discovered(Controller c) {
        StorageSystemDiscoveryStatusObj obj = new StorageSystemDiscoveryStatusObj();
        obj.setId(c.getId());
        obj.setName(c.getName());
        obj.setIpAddress(c.getIpAddress());
        obj.setDiscoveryStatus("Completed");
        return obj;
    }

    @Override
    public List<Aggregate> getAllAggregates(String clusterId, NvpfVSphereSession session) throws ApiException {
        return state.aggregates(state.scope(clusterId));
    }

    /** The aggregate of that name, or null when the system has none of that name. */
    @Override
    public Aggregate getAggregate(String clusterId, String aggregateName, NvpfVSphereSession session)
            throws ApiException {
        for (Aggregate aggr : state.aggregates(state.scope(clusterId))) {
            if (aggr.getName().equals(aggregateName)) {
                return aggr;
            }
        }
        return null;
    }

    @Override
    public List<LogicalInterface> getInterfaces(String identifier, NvpfVSphereSession session, RequestQuery query)
            throws ApiException {
        return state.interfaces(state.scope(identifier));
    }

    @Override
    public List<LogicalInterface> getNetworkInterfaces(NvpfVSphereSession session, String storageObjectId)
            throws ApiException {
        return state.interfaces(state.scope(storageObjectId));
    }

    // ------------------------------------------------------------------ what vCenter holds

    @Override
    public List<Host> getHostList(NvpfVSphereSession session) throws ApiException {
        // moref qualified, as the product reads it (EsxiHost strips "HostSystem:"); version, settings
        // and monitoring as HostState keeps them
        return HostState.of(state).hosts();
    }

    /** The host (by moref, with or without its type) with its details (settings, versions) below it. */
    @Override
    public HostDetails getHostDetails(String uid, NvpfVSphereSession session) throws ApiException {
        return HostState.of(state).details(uid);
    }

    /** The hosts that use the storage system: those its datastores are mounted on. */
    @Override
    public List<Host> getAssociatedHosts(String storageObjectId, NvpfVSphereSession session) throws ApiException {
        Set<String> mounting = hostsOf(datastoreMorefs(
                getDatastoreListFromStorageSystemId(session, storageObjectId, null)));
        List<Host> hosts = new ArrayList<Host>();
        for (Host host : getHostList(session)) {
            if (mounting.contains(host.getId())) {
                hosts.add(host);
            }
        }
        if (hosts.isEmpty()) {
            throw new ApiException(NvpfApplicationErrorCodes.StorageSystemNoHostsError.errorCodeLevel(),
                    "No host uses the storage system " + storageObjectId);
        }
        return hosts;
    }

    @Override
    public List<Host> getConnectedHosts(String uid, NvpfVSphereSession session) throws ApiException {
        return getAssociatedHosts(uid, session);
    }

    /** The VMs that use the storage system: those on its datastores, as vCenter holds them. */
    @Override
    public List<VirtualMachineInfo> getVirtualMachinesOfStorageSystem(NvpfVSphereSession session,
            String storageObjectId) throws ApiException {
        return vmsOn(datastoreMorefs(getDatastoreListFromStorageSystemId(session, storageObjectId, null)));
    }

    /** The VMs on one of the datastores. */
    private static List<VirtualMachineInfo> vmsOn(Set<String> datastores) throws ApiException {
        List<VirtualMachineInfo> vms = new ArrayList<VirtualMachineInfo>();
        for (VCenterPerformance.VmStats stats : VCenterPerformance.read().vms) {
            boolean on = false;
            for (VCenterPerformance.DatastoreStats ds : stats.datastores) {
                on |= datastores.contains(ds.moref);
            }
            if (on) {
                vms.add(PerformanceReports.row(stats));
            }
        }
        return vms;
    }

    @Override
    public StorageSystemAssociatedObjectsCount getStorageSystemAssociatedObjectCounts(NvpfVSphereSession session,
            String storageObjectId) throws ApiException {
        StorageDatastoreList datastores = getDatastoreListFromStorageSystemId(session, storageObjectId, null);
        Set<String> morefs = datastoreMorefs(datastores);
        StorageSystemAssociatedObjectsCount count = new StorageSystemAssociatedObjectsCount();
        count.setEsxiHostCount(hostsOf(morefs).size());
        count.setNfsDatastoresCount(datastores.getNasDatastoreList().size());
        count.setVmfsDatastoresCount(datastores.getSanDatastoreList().size());
        count.setDatastoresCount(morefs.size());
        count.setDatastoreMoref(morefs);
        count.setNetworkInterfacesCount(state.interfaces(state.scope(storageObjectId)).size());
        count.setVirtualMachinesCount(vmsOn(morefs).size());
        return count;
    }

    /** The morefs of the system's datastores (as getDatastoreListFromStorageSystemId lists them). */
    private static Set<String> datastoreMorefs(StorageDatastoreList datastores) {
        Set<String> morefs = new LinkedHashSet<String>();
        for (NasDetailsHeader nas : datastores.getNasDatastoreList()) {
            morefs.add(nas.getMoref());
        }
        for (SanDetailsHeader san : datastores.getSanDatastoreList()) {
            morefs.add(san.getMoref());
        }
        return morefs;
    }

    /** The ids of the hosts that mount one of the datastores. */
    private static Set<String> hostsOf(Set<String> datastoreMorefs) throws ApiException {
        Set<String> hosts = new LinkedHashSet<String>();
        for (ManagedEntity e : VCenterSession.find("Datastore")) {
            if (datastoreMorefs.contains(VCenterSession.moref(e))) {
                for (DatastoreHostMount mount : ((com.vmware.vijava.vim25.mo.Datastore) e).getHost()) {
                    hosts.add(mount.getKey().getVal());
                }
            }
        }
        return hosts;
    }

    /** The NAS (NFS, on volumes) and SAN (VMFS, on LUNs) datastores of the system; type NAS, SAN or null for both. */
    @Override
    public StorageDatastoreList getDatastoreListFromStorageSystemId(NvpfVSphereSession session,
            String storageObjectId, String datastoreType) throws ApiException {
        Scope scope = state.scope(storageObjectId);
        Map<String, String> inVCenter = datastores(null);
        String system = scope.svm == null ? scope.added.system.name : scope.svm.name;
        List<NasDetailsHeader> nasList = new ArrayList<NasDetailsHeader>();
        List<SanDetailsHeader> sanList = new ArrayList<SanDetailsHeader>();
        for (VolumeDef v : state.volumes(scope)) {
            if (inVCenter.containsKey(v.datastore) && !"SAN".equals(datastoreType)) {
                NasDetailsHeader nas = new NasDetailsHeader();
                nas.setName(v.datastore);
                nas.setDatastore(v.datastore);
                nas.setMoref(inVCenter.get(v.datastore));
                nas.setControllerName(system);
                nas.setExportpath("/" + v.name);
                nas.setVolname(v.name);
                nas.setVolaggregate(v.aggregate);
                nas.setDatastorecapacity(v.size);
                nas.setQtreestatus(NFS_ONLINE);
                nas.setClusterMode(Boolean.TRUE);
                nasList.add(nas);
            }
        }
        for (LunDef l : state.luns(scope)) {
            if (inVCenter.containsKey(l.datastore) && !"NAS".equals(datastoreType)) {
                String volume = l.path.split("/").length > 2 ? l.path.split("/")[2] : "";
                SanDetailsHeader san = new SanDetailsHeader();
                san.setName(l.datastore);
                san.setDatastore(l.datastore);
                san.setMoref(inVCenter.get(l.datastore));
                san.setControllerName(system);
                san.setLunpath(l.path);
                san.setLuntype("vmware");
                san.setProtocol(l.protocol);
                san.setStoragestatus(Boolean.TRUE);
                san.setVolname(volume);
                for (VolumeDef v : state.volumes(scope)) {
                    san.setVolaggregate(v.name.equals(volume) ? v.aggregate : san.getVolaggregate());
                }
                san.setDatastorecapacity(l.size);
                san.setClusterMode(Boolean.TRUE);
                sanList.add(san);
            }
        }
        StorageDatastoreList list = new StorageDatastoreList();
        list.setNasDatastoreList(nasList);
        list.setSanDatastoreList(sanList);
        return list;
    }

    /**
     * Datastore name to moref: of vCenter's datastores, all (scope null) or those the system's
     * volumes and LUNs name.
     */
    private Map<String, String> datastores(Scope scope) throws ApiException {
        Set<String> named = new LinkedHashSet<String>();
        if (scope != null) {
            for (VolumeDef v : state.volumes(scope)) {
                named.add(v.datastore);
            }
            for (LunDef l : state.luns(scope)) {
                named.add(l.datastore);
            }
        }
        Map<String, String> found = new LinkedHashMap<String, String>();
        for (ManagedEntity e : VCenterSession.find("Datastore")) {
            if (scope == null || named.contains(e.getName())) {
                found.put(e.getName(), VCenterSession.moref(e));
            }
        }
        return found;
    }

    /** The added systems of a type (ALL: any), all of them or only the one with that id and its SVMs. */
    private List<Controller> controllers(String id, ControllerTypeEnum type) throws ApiException {
        List<Controller> list = new ArrayList<Controller>();
        for (Scope scope : state.scopes()) {
            Controller c = state.controller(scope);
            boolean named = id == null || id.equals(c.getId())
                    || (scope.svm != null && id.equals(scope.added.system.id));
            if (named && (type == ControllerTypeEnum.ALL || type == c.getType())) {
                list.add(c);
            }
        }
        return list;
    }

    // ------------------------------------------------------------------ not part of the stand-in yet

    @Override
    public List<NasDetailsHeader> getNasDetailsHeaders(String controllerUid, NvpfVSphereSession session,
            RequestQuery requestQuery) throws ApiException {
        throw ServicesStandIn.notYet("getNasDetailsHeaders");
    }

    @Override
    public List<SanDetailsHeader> getSanDetailsHeaders(String controllerUid, NvpfVSphereSession session,
            RequestQuery requestQuery) throws ApiException {
        throw ServicesStandIn.notYet("getSanDetailsHeaders");
    }

    @Override
    public NasDetails getNasDetails(String volPathQtreeNameKey, String controllerUid, String volPath,
            String qtreeName, NvpfVSphereSession session) throws ApiException {
        throw ServicesStandIn.notYet("getNasDetails");
    }

    @Override
    public SanDetails getSanDetails(String lunSerialNumber, String controllerUid, NvpfVSphereSession session)
            throws ApiException {
        throw ServicesStandIn.notYet("getSanDetails");
    }

    @Override
    public NasDetails getNasDetails(String key, NvpfVSphereSession session) throws ApiException {
        return DatastoreState.of(state).nasDetails(Inventory.datastore(key));
    }

    @Override
    public SanDetails getSanDetails(String key, NvpfVSphereSession session) throws ApiException {
        return DatastoreState.of(state).sanDetails(Inventory.datastore(key));
    }

    @Override
    public Map<String, Set<NasDetails>> getAllNasDetails(NvpfVSphereSession session) throws ApiException {
        throw ServicesStandIn.notYet("getAllNasDetails");
    }

    @Override
    public Map<String, Set<SanDetails>> getAllSanDetails(NvpfVSphereSession session) throws ApiException {
        throw ServicesStandIn.notYet("getAllSanDetails");
    }

    @Override
    public Boolean skipHost(Host host, NvpfVSphereSession session) throws ApiException {
        return HostState.of(state).skip(host);
    }

    @Override
    public Host updateHostNfsSettings(Host host, NvpfVSphereSession session) throws ApiException {
        return HostState.of(state).applyNfs(host);
    }

    @Override
    public Host updateHostHbaSettings(Host host, NvpfVSphereSession session) throws ApiException {
        return HostState.of(state).applyAdapters(host);
    }

    @Override
    public Host updateHostMpioSettings(Host host, NvpfVSphereSession session) throws ApiException {
        return HostState.of(state).applyMpio(host);
    }

    @Override
    public PathOptimizationDialogBean getPathOptimizationDialogBean(String hostUid, String hostMoref,
            NvpfVSphereSession session) throws ApiException {
        throw ServicesStandIn.notYet("getPathOptimizationDialogBean");
    }

    @Override
    public String getNfsVaaiPluginVersion() throws ApiException {
        return HostState.of(state).vibVersion();
    }

    @Override
    public List<Host> getHostsForVaaiPluginInstall(NvpfVSphereSession session) throws ApiException {
        return HostState.of(state).hosts();
    }

    @Override
    public List<Host> getHostsForVaaiPluginInstall(String clusterUid, NvpfVSphereSession session)
            throws ApiException {
        return HostState.of(state).hostsBelow(clusterUid);
    }

    @Override
    public Boolean patchEsxHostsWithVaaiPlugin(NvpfVSphereSession session, List<Host> hosts,
            String rebootStrategy) throws ApiException {
        // callers pass the product's URL, where the hosts fetch the plug-in, as rebootStrategy
        return HostState.of(state).patch(hosts, rebootStrategy);
    }

    @Override
    public Boolean uploadNfsVaaiPlugin(NvpfVSphereSession session, byte[] fileContent) throws ApiException {
        return HostState.of(state).upload(fileContent);
    }

    @Override
    public List<Datastore> getDatastoreDetails(NvpfVSphereSession session, List<String> morefIds)
            throws ApiException {
        throw ServicesStandIn.notYet("getDatastoreDetails");
    }

    @Override
    public int getNasCount(String datastoreUid, NvpfVSphereSession session) throws ApiException {
        throw ServicesStandIn.notYet("getNasCount");
    }

    @Override
    public int getSanCount(String datastoreUid, NvpfVSphereSession session) throws ApiException {
        throw ServicesStandIn.notYet("getSanCount");
    }

    @Override
    public PerformanceMetric getPerformanceMetric(NvpfVSphereSession session) throws ApiException {
        return PerformanceReports.dashboard(VCenterPerformance.read(), state);
    }

    @Override
    public DatastoresPerfMetricsDetails getDatastoresPerfMetricsDetails(NvpfVSphereSession session)
            throws ApiException {
        throw ServicesStandIn.notYet("getDatastoresPerfMetricsDetails");
    }

    @Override
    public VMsPerfMetricsDetails getVMsPerfMetricsDetails(NvpfVSphereSession session) throws ApiException {
        throw ServicesStandIn.notYet("getVMsPerfMetricsDetails");
    }

    @Override
    public VMPerfMetricsReportInfo getVMsPerfReportDetails(NvpfVSphereSession session) throws ApiException {
        return PerformanceReports.vmReport(VCenterPerformance.read());
    }

    @Override
    public DataStorePerformanceMetricsReportInfo getDatastoresPerfReportDetails(NvpfVSphereSession session)
            throws ApiException {
        return PerformanceReports.datastoreReport(VCenterPerformance.read());
    }

    @Override
    public List<TraditionalDatastore> getTraditionalDatastoreDetails(NvpfVSphereSession session,
            List<String> datastoreMorefs) throws ApiException {
        return DatastoreState.of(state).traditional(datastoreMorefs);
    }

    @Override
    public HashMap<String, Integer> getHostRecommendedSetting(String settingType, String esxVersion)
            throws ApiException {
        return HostState.recommended(settingType, esxVersion);
    }
}
