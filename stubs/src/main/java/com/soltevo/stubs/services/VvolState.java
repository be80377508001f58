/*
 * Part of a stand-in for the remote service of the storage-management sub-plugin that provisions
 * datastores and keeps the VASA Provider's storage settings (KaminoApiService, reached over Spring
 * HTTP invoker), a separate server product that cannot be had here. This is what that service
 * knows of VVol datastores: storage containers made of FlexVol volumes of one SVM, each FlexVol
 * with a storage capability profile, mounted as VVol datastores on hosts of vCenter (here the
 * vCenter stand-in, changed under the caller's session).
 */
package com.soltevo.stubs.services;

import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.api.model.datastore.FlexVolSCPNames;
import com.soltevo.nvpf.api.model.datastore.VvolDatastore;
import com.soltevo.nvpf.api.model.datastore.provisioning.CreateDataStoreRequest;
import com.soltevo.nvpf.api.model.datastore.provisioning.DatastoreCapabilityProfile;
import com.soltevo.nvpf.api.model.datastore.provisioning.FlexVol;
import com.soltevo.nvpf.api.model.datastore.provisioning.FlexVolSCP;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisionableTargetAggregate;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisionableTargetAggregatesForSCP;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisionDatastoreSpec;
import com.soltevo.nvpf.api.model.datastore.provisioning.SCPClusters;
import com.soltevo.nvpf.api.model.host.EsxHost;
import com.soltevo.nvpf.api.model.storagesystem.StorageController;
import com.soltevo.nvpf.api.model.storagesystem.StorageControllerVServer;
import com.soltevo.nvpf.api.modelv2.datastore.BackingStorageDetail;
import com.soltevo.nvpf.api.modelv2.datastore.ClusterAdmin;
import com.soltevo.nvpf.api.modelv2.datastore.VvolDatastoreV2;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.ExistingFlexvolSCP;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.FlexVolSCPV2;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.FlexVolV2;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.SCPClustersV2;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.StorageCapabilityProfileV2;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.TargetVolumeV2;
import com.soltevo.nvpf.api.modelv2.storagesystem.StorageControllerV2;
import com.soltevo.nvpf.api.modelv2.storagesystem.StorageControllerVServerV2;
import com.soltevo.nvpf.api.modelv2.storagesystem.VvolFlexVolSCPResultsV2;
import com.soltevo.stubs.services.StorageState.AggregateDef;
import com.soltevo.stubs.services.StorageState.LunDef;
import com.soltevo.stubs.services.StorageState.Scope;
import com.soltevo.stubs.services.StorageState.SystemDef;
import com.soltevo.stubs.services.StorageState.VolumeDef;
import com.vmware.vijava.vim25.HostDatastoreSystemVvolDatastoreSpec;
import com.vmware.vijava.vim25.mo.Datastore;
import com.vmware.vijava.vim25.mo.HostSystem;
import com.vmware.vijava.vim25.mo.ManagedEntity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * The storage containers (VVol datastores) made so far, in memory. A container's FlexVols are
 * volumes of its SVM (StorageState) that back no other datastore; the VVol datastore in vCenter
 * is the container mounted (its capacity the sum of its FlexVols' sizes). Containers are changed
 * synchronized on the StorageState, vCenter outside that lock.
 */
final class VvolState {

    private static final long MB = DatastoreState.MB;
    private static final Map<StorageState, VvolState> ALL = new WeakHashMap<StorageState, VvolState>();

    /** How the service finds the storage capability profiles (kept by the profile part of the service). */
    interface Profiles {
        /** The profile of that name; fails when there is none. */
        StorageCapabilityProfileV2 byName(String name) throws ApiException;

        /** The profile with that id; fails when there is none. */
        StorageCapabilityProfileV2 byId(Long id) throws ApiException;
    }

    /** The profiles as a KaminoApiService finds them: by id, and by name in its list of profiles. */
    static Profiles profiles(final com.soltevo.nvpf.api.model.KaminoApiService kamino) {
        return new Profiles() {
            @Override
            public StorageCapabilityProfileV2 byName(String name) throws ApiException {
                for (StorageCapabilityProfileV2 p : kamino.storageCapabilityProfileListV2()) {
                    if (p.getName().equals(name)) {
                        return p;
                    }
                }
                throw new ApiException(NvpfApplicationErrorCodes.ScpNotFoundInInventory.errorCodeLevel(),
                        "No storage capability profile is named " + name + ".");
            }

            @Override
            public StorageCapabilityProfileV2 byId(Long id) throws ApiException {
                return kamino.getProfileByIdV2(id);
            }
        };
    }

    /** A profile by id (digits) or name. */
    static StorageCapabilityProfileV2 profile(Profiles profiles, String idOrName) throws ApiException {
        return idOrName != null && idOrName.matches("\\d+") ? profiles.byId(Long.valueOf(idOrName))
                : profiles.byName(idOrName);
    }

    /** Whether the datastore (moref qualified or bare) is a VVol or a traditional one of an added system. */
    com.soltevo.nvpf.api.model.datastore.provisioning.DatastoreCategory category(String moref) throws ApiException {
        Datastore ds = Inventory.datastore(moref);
        if (isVvol(moref) || "VVOL".equals(ds.getSummary().getType())) {
            return com.soltevo.nvpf.api.model.datastore.provisioning.DatastoreCategory.VVOL;
        }
        datastores.backing(ds);
        return com.soltevo.nvpf.api.model.datastore.provisioning.DatastoreCategory.TRAD;
    }

    static synchronized VvolState of(StorageState storage) {
        VvolState v = ALL.get(storage);
        if (v == null) {
            v = new VvolState(storage);
            ALL.put(storage, v);
        }
        return v;
    }

    /** A storage container: its SVM and FlexVols (volume name to profile name), and its datastore in vCenter. */
    static final class Container {
        String id;
        String name;
        String description;
        String protocol;
        String defaultProfile;
        Scope scope;
        final Map<String, String> flexvols = new LinkedHashMap<String, String>();
        /** The vCenter datastore's id once mounted (e.g. datastore-45). */
        String moref;
    }

    private final StorageState storage;
    private final DatastoreState datastores;
    private final Map<String, Container> containers = new LinkedHashMap<String, Container>();

    private VvolState(StorageState storage) {
        this.storage = storage;
        this.datastores = DatastoreState.of(storage);
    }

    // ------------------------------------------------------------------ finding containers

    private Container byName(String name) throws ApiException {
        synchronized (storage) {
            for (Container c : containers.values()) {
                if (c.name.equals(name)) {
                    return c;
                }
            }
        }
        throw new ApiException(NvpfApplicationErrorCodes.NoMatchingVvolDatastoreFoundError.errorCodeLevel(),
                "No VVol datastore named " + name);
    }

    /** The container mounted as that datastore (moref qualified or bare). */
    Container byMoref(String moref) throws ApiException {
        String id = moref == null ? null : moref.substring(moref.indexOf(':') + 1).trim();
        synchronized (storage) {
            for (Container c : containers.values()) {
                if (c.moref != null && c.moref.equals(id)) {
                    return c;
                }
            }
        }
        throw new ApiException(NvpfApplicationErrorCodes.NoMorefMatchingVvolDatastoreFoundError.errorCodeLevel(),
                "No VVol datastore " + moref);
    }

    boolean isVvol(String moref) {
        try {
            byMoref(moref);
            return true;
        } catch (ApiException e) {
            return false;
        }
    }

    /** Whether the volume is a FlexVol of a container. */
    private boolean inContainer(Scope s, String volume) {
        for (Container c : containers.values()) {
            if (c.scope.added == s.added && DatastoreState.svmId(c.scope).equals(DatastoreState.svmId(s))
                    && c.flexvols.containsKey(volume)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the volume of the SVM is free for a container: no datastore, LUN or container uses it. */
    private boolean free(Scope s, VolumeDef v) {
        if (v.datastore != null || inContainer(s, v.name)) {
            return false;
        }
        for (LunDef l : s.added.system.luns) {
            if (DatastoreState.owns(s, l.svm) && v == DatastoreState.volumeOf(s, l)) {
                return false;
            }
        }
        return true;
    }

    private static long bytes(Container c) {
        long total = 0;
        for (String name : c.flexvols.keySet()) {
            VolumeDef v = DatastoreState.volume(c.scope, name);
            total += v == null ? 0 : v.size;
        }
        return total;
    }

    // ------------------------------------------------------------------ FlexVols

    /** Makes new FlexVols on the SVM, each on its aggregate with room for it. */
    List<FlexVolSCP> createFlexVols(String vserverName, String clusterIp, List<TargetVolumeV2> volumes,
            Profiles profiles) throws ApiException {
        Scope s = datastores.svmAt(clusterIp, vserverName);
        List<StorageCapabilityProfileV2> wanted = new ArrayList<StorageCapabilityProfileV2>();
        for (TargetVolumeV2 tv : volumes) {
            wanted.add(profiles.byId(tv.getProfileId()));
        }
        List<FlexVolSCP> made = new ArrayList<FlexVolSCP>();
        synchronized (storage) {
            for (int i = 0; i < volumes.size(); i++) {
                TargetVolumeV2 tv = volumes.get(i);
                AggregateDef aggr = DatastoreState.aggregate(s, tv.getAggrName());
                long size = tv.getSizeInMB() == null ? 0 : tv.getSizeInMB().longValue() * MB;
                boolean tooBig = !thin(wanted.get(i)) && aggr != null && size > aggr.free;
                if (aggr == null || size <= 0 || tooBig || DatastoreState.volume(s, tv.getVolumeName()) != null) {
                    throw new ApiException(NvpfApplicationErrorCodes.InvalidAggregate.errorCodeLevel(), "Cannot make "
                            + tv.getVolumeName() + " of " + size / MB + " MB on " + tv.getAggrName() + " of "
                            + DatastoreState.svmName(s));
                }
            }
            for (int i = 0; i < volumes.size(); i++) {
                TargetVolumeV2 tv = volumes.get(i);
                AggregateDef aggr = DatastoreState.aggregate(s, tv.getAggrName());
                VolumeDef v = new VolumeDef();
                v.name = tv.getVolumeName();
                v.svm = s.svm == null ? null : s.svm.name;
                v.aggregate = aggr.name;
                v.size = tv.getSizeInMB().longValue() * MB;
                v.used = 0;
                s.added.system.volumes.add(v);
                aggr.free -= thin(wanted.get(i)) ? 0 : v.size;
                datastores.markThin(s, v, thin(wanted.get(i)));
                FlexVolSCP scp = new FlexVolSCP();
                scp.setFlexVol(flexVol(s, v));
                scp.setClusterName(s.added.system.name);
                scp.setVserverName(DatastoreState.svmName(s));
                List<DatastoreCapabilityProfile> matching = new ArrayList<DatastoreCapabilityProfile>();
                matching.add(profileRef(wanted.get(i)));
                scp.setMatchingScpList(matching);
                made.add(scp);
            }
        }
        return made;
    }

    /** Whether FlexVols made for the profile are thin (its space efficiency is Thin). */
    private static boolean thin(StorageCapabilityProfileV2 p) {
        return p.getCapabilities() != null && "Thin".equalsIgnoreCase(p.getCapabilities().getSpaceEfficiency());
    }

    private static DatastoreCapabilityProfile profileRef(StorageCapabilityProfileV2 p) {
        DatastoreCapabilityProfile d = new DatastoreCapabilityProfile();
        d.setId(p.getId());
        d.setName(p.getName());
        return d;
    }

    // ------------------------------------------------------------------ containers

    /** Makes the container of the request's FlexVols (name to profile name); its id names it when mounting. */
    String create(CreateDataStoreRequest request, Profiles profiles) throws ApiException {
        if (request.getName() == null || request.getFlexVolSCPMap() == null || request.getFlexVolSCPMap().isEmpty()) {
            throw new ApiException(NvpfApplicationErrorCodes.InvalidInputError.errorCodeLevel(),
                    "A VVol datastore needs a name and FlexVols");
        }
        Scope s = datastores.svmAt(request.getClusterIp(), request.getVserverName());
        String protocol = request.getProtocol() == null ? "" : request.getProtocol().toUpperCase();
        if (!DatastoreState.serves(s, protocol)) {
            throw new ApiException(NvpfApplicationErrorCodes.InvalidProtocolError.errorCodeLevel(),
                    "The SVM " + DatastoreState.svmName(s) + " does not serve " + request.getProtocol());
        }
        for (String profile : request.getFlexVolSCPMap().values()) {
            profiles.byName(profile);
        }
        if (!request.getFlexVolSCPMap().containsValue(request.getDefaultSCP())) {
            throw new ApiException(NvpfApplicationErrorCodes.CreateDataStoreDefaultProfileNotFoundInList.errorCodeLevel(),
                    "The default profile " + request.getDefaultSCP() + " is none of the FlexVols' profiles");
        }
        if (Inventory.datastoreNamed(request.getName()) != null) {
            throw new ApiException(NvpfApplicationErrorCodes.DuplicateDatastoreName.errorCodeLevel(),
                    "A datastore named " + request.getName() + " already exists");
        }
        synchronized (storage) {
            for (Container c : containers.values()) {
                if (c.name.equals(request.getName())) {
                    throw new ApiException(NvpfApplicationErrorCodes.DuplicateDatastoreName.errorCodeLevel(),
                            "A VVol datastore named " + request.getName() + " already exists");
                }
            }
            for (String volume : request.getFlexVolSCPMap().keySet()) {
                VolumeDef v = DatastoreState.volume(s, volume);
                if (v == null || !free(s, v)) {
                    throw new ApiException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
                            "The FlexVol " + volume + " of " + DatastoreState.svmName(s) + " cannot back a VVol datastore");
                }
            }
            Container c = new Container();
            c.id = UUID.nameUUIDFromBytes((DatastoreState.svmId(s) + "/" + request.getName() + "/" + containers.size())
                    .getBytes(StandardCharsets.UTF_8)).toString();
            c.name = request.getName();
            c.description = request.getDescription();
            c.protocol = protocol;
            c.defaultProfile = request.getDefaultSCP();
            c.scope = s;
            c.flexvols.putAll(request.getFlexVolSCPMap());
            containers.put(c.id, c);
            return c.id;
        }
    }

    /** Mounts the container as a VVol datastore on every connected host of the target not mounting it yet. */
    void mount(String name, String targetMoref, String containerId) throws ApiException {
        Container c;
        synchronized (storage) {
            c = containers.get(containerId);
        }
        if (c == null || !c.name.equals(name)) {
            throw new ApiException(NvpfApplicationErrorCodes.ContainerIdBlank.errorCodeLevel(),
                    "No storage container " + containerId + " for the datastore " + name);
        }
        ManagedEntity target = Inventory.entity(targetMoref);
        if (target == null) {
            throw new ApiException(NvpfApplicationErrorCodes.InvalidTargetMoref.errorCodeLevel(),
                    "No target " + targetMoref + " in vCenter");
        }
        List<HostSystem> hosts = new ArrayList<HostSystem>();
        for (HostSystem h : Inventory.hosts(target)) {
            if (Inventory.connected(h)) {
                hosts.add(h);
            }
        }
        mountOn(c, hosts);
    }

    /** Mounts the VVol datastore on more hosts (morefs bare or qualified). */
    void mountOn(String datastoreMoref, List<String> hostMorefs) throws ApiException {
        Container c = byMoref(datastoreMoref);
        List<HostSystem> hosts = new ArrayList<HostSystem>();
        for (String moref : hostMorefs) {
            hosts.add(Inventory.host(moref));
        }
        mountOn(c, hosts);
    }

    private void mountOn(Container c, List<HostSystem> hosts) throws ApiException {
        if (hosts.isEmpty()) {
            throw new ApiException(NvpfApplicationErrorCodes.MountDatastoreError.errorCodeLevel(),
                    "No connected host to mount " + c.name + " on");
        }
        HostDatastoreSystemVvolDatastoreSpec spec = new HostDatastoreSystemVvolDatastoreSpec();
        spec.setName(c.name);
        spec.setScId(c.id);
        synchronized (storage) {
            spec.setCapacity(bytes(c));
        }
        for (HostSystem h : hosts) {
            if (!Inventory.licensed(h, c.protocol)) {
                throw new ApiException(NvpfApplicationErrorCodes.MountDatastoreError.errorCodeLevel(),
                        "The host " + h.getName() + " cannot reach " + c.protocol + " storage");
            }
            Datastore current = c.moref == null ? null : (Datastore) Inventory.entity("Datastore:" + c.moref);
            if (current != null && DatastoreState.mountedOn(current, h)) {
                continue;
            }
            try {
                Datastore ds = h.getHostDatastoreSystem().createVvolDatastore(spec);
                synchronized (storage) {
                    c.moref = ds.getMOR().getVal();
                }
            } catch (Exception e) {
                throw Inventory.fault(e);
            }
        }
    }

    /** The hosts of the datastore's datacenter that do not mount it. */
    List<EsxHost> unmountedHosts(String datastoreMoref) throws ApiException {
        Container c = byMoref(datastoreMoref);
        Datastore ds = Inventory.datastore("Datastore:" + c.moref);
        ManagedEntity dc = Inventory.datacenter(ds);
        List<EsxHost> hosts = new ArrayList<EsxHost>();
        for (HostSystem h : Inventory.hosts(dc == null ? VCenterSession.open().getRootFolder() : dc)) {
            if (!DatastoreState.mountedOn(ds, h)) {
                hosts.add(HostState.esxHost(h, c.protocol));
            }
        }
        return hosts;
    }

    /** Unmounts the datastore from every host and deletes the container and its FlexVols. */
    void delete(String datastoreMoref) throws ApiException {
        Container c = byMoref(datastoreMoref);
        Datastore ds = (Datastore) Inventory.entity("Datastore:" + c.moref);
        if (ds != null) {
            int vms = ds.getVm().length;
            if (vms > 0) {
                throw new ApiException(NvpfApplicationErrorCodes.DeleteVvolDatastoreError.errorCodeLevel(),
                        c.name + " holds " + vms + " virtual machine(s)");
            }
            DatastoreState.removeFromVCenter(ds);
        }
        synchronized (storage) {
            containers.remove(c.id);
            for (String name : c.flexvols.keySet()) {
                VolumeDef v = DatastoreState.volume(c.scope, name);
                if (v != null && c.scope.added.system.volumes.remove(v)) {
                    AggregateDef aggr = DatastoreState.aggregate(c.scope, v.aggregate);
                    boolean thinVolume = datastores.thinVolume(c.scope, v);
                    datastores.markThin(c.scope, v, false);
                    if (aggr != null && !thinVolume) {
                        aggr.free = Math.min(aggr.size, aggr.free + v.size);
                    }
                }
            }
        }
    }

    // ------------------------------------------------------------------ storage of a container

    /** Adds FlexVols of the container's SVM (names with their profiles) to the datastore of that name. */
    void addStorage(String vserverName, String clusterIp, String datastoreName, List<FlexVolSCPNames> flexvols,
            Profiles profiles) throws ApiException {
        Container c = byName(datastoreName);
        Map<String, String> add = new LinkedHashMap<String, String>();
        for (FlexVolSCPNames f : flexvols) {
            add.put(f.getFlexVolName(), profiles.byName(f.getScpName()).getName());
        }
        add(c, vserverName, clusterIp, add);
    }

    /** Adds new FlexVols (made now) or existing ones to the datastore (by moref). */
    void addStorage(String vserverName, String clusterIp, String datastoreMoref, List<TargetVolumeV2> newVolumes,
            List<ExistingFlexvolSCP> existing, Profiles profiles) throws ApiException {
        Container c = byMoref(datastoreMoref);
        Map<String, String> add = new LinkedHashMap<String, String>();
        if (existing != null) {
            for (ExistingFlexvolSCP e : existing) {
                add.put(e.getFlexvolName(), profiles.byId(e.getProfileId()).getName());
            }
        }
        if (newVolumes != null && !newVolumes.isEmpty()) {
            checkSameSvm(c, vserverName, clusterIp);
            for (FlexVolSCP made : createFlexVols(vserverName, clusterIp, newVolumes, profiles)) {
                add.put(made.getFlexVol().getName(), made.getMatchingScpList().get(0).getName());
            }
        }
        add(c, vserverName, clusterIp, add);
    }

    private void checkSameSvm(Container c, String vserverName, String clusterIp) throws ApiException {
        Scope s = datastores.svmAt(clusterIp, vserverName);
        if (!DatastoreState.svmId(s).equals(DatastoreState.svmId(c.scope))) {
            throw new ApiException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
                    c.name + " is on " + DatastoreState.svmName(c.scope) + ", not on " + vserverName);
        }
    }

    private void add(Container c, String vserverName, String clusterIp, Map<String, String> add) throws ApiException {
        checkSameSvm(c, vserverName, clusterIp);
        synchronized (storage) {
            for (String name : add.keySet()) {
                VolumeDef v = DatastoreState.volume(c.scope, name);
                if (v == null || !free(c.scope, v)) {
                    throw new ApiException(NvpfApplicationErrorCodes.AddStorageFlexVolListError.errorCodeLevel(),
                            "The FlexVol " + name + " cannot be added to " + c.name);
                }
            }
            c.flexvols.putAll(add);
        }
        refresh(c);
    }

    /** Takes FlexVols out of the datastore (of that name, or with that moref); one stays at least. */
    void removeStorage(String datastoreName, String datastoreMoref, List<String> names) throws ApiException {
        Container c = datastoreName != null ? byName(datastoreName) : byMoref(datastoreMoref);
        synchronized (storage) {
            for (String name : names) {
                if (!c.flexvols.containsKey(name)) {
                    throw new ApiException(NvpfApplicationErrorCodes.RemoveStorageFlexVolError.errorCodeLevel(),
                            name + " is no FlexVol of " + c.name);
                }
            }
            if (c.flexvols.size() <= names.size()) {
                throw new ApiException(NvpfApplicationErrorCodes.RemoveStorageFlexVolError.errorCodeLevel(),
                        c.name + " must keep one FlexVol at least");
            }
            for (String name : names) {
                c.flexvols.remove(name);
            }
        }
        refresh(c);
    }

    /** Tells vCenter the container's new size. */
    private void refresh(Container c) throws ApiException {
        Datastore ds = c.moref == null ? null : (Datastore) Inventory.entity("Datastore:" + c.moref);
        if (ds == null) {
            return;
        }
        List<HostSystem> hosts = DatastoreState.mountedOn(ds);
        if (!hosts.isEmpty()) {
            long capacity;
            synchronized (storage) {
                capacity = bytes(c);
            }
            try {
                hosts.get(0).getHostDatastoreSystem().refreshDatastore(ds, capacity);
            } catch (Exception e) {
                throw Inventory.fault(e);
            }
        }
    }

    /** The FlexVols of the datastore that can be taken out of it, with their profiles. */
    FlexVolSCPV2[] removable(String datastoreMoref, Profiles profiles) throws ApiException {
        Container c = byMoref(datastoreMoref);
        List<FlexVolSCPV2> list = new ArrayList<FlexVolSCPV2>();
        synchronized (storage) {
            for (Map.Entry<String, String> f : c.flexvols.entrySet()) {
                list.add(flexVolScpV2(c.scope, DatastoreState.volume(c.scope, f.getKey()),
                        Collections.singletonList(profiles.byName(f.getValue()))));
            }
        }
        return list.toArray(new FlexVolSCPV2[list.size()]);
    }

    /** The FlexVols of the datastore's SVM that could be added to it, each with the profiles it matches. */
    VvolFlexVolSCPResultsV2 storageToAdd(String datastoreMoref, ProfileState profiles) throws ApiException {
        Container c = byMoref(datastoreMoref);
        VvolFlexVolSCPResultsV2 results = new VvolFlexVolSCPResultsV2();
        List<FlexVolSCPV2> list = new ArrayList<FlexVolSCPV2>();
        synchronized (storage) {
            for (VolumeDef v : c.scope.added.system.volumes) {
                if (DatastoreState.owns(c.scope, v.svm) && free(c.scope, v)) {
                    list.add(flexVolScpV2(c.scope, v, profiles.matching(c.scope.added.system, v)));
                }
            }
        }
        results.setSelectedResults(list);
        results.setControllerIp(c.scope.added.address);
        return results;
    }

    /** The FlexVols behind the datastore, each with its profile. */
    BackingStorageDetail[] backing(String datastoreMoref, Profiles profiles) throws ApiException {
        Container c = byMoref(datastoreMoref);
        List<BackingStorageDetail> list = new ArrayList<BackingStorageDetail>();
        synchronized (storage) {
            for (Map.Entry<String, String> f : c.flexvols.entrySet()) {
                VolumeDef v = DatastoreState.volume(c.scope, f.getKey());
                BackingStorageDetail d = new BackingStorageDetail();
                d.setName(f.getKey());
                d.setAggrName(v == null ? null : v.aggregate);
                d.setTotalSpace(v == null ? 0 : v.size / MB);
                d.setUsedSpace(v == null ? 0 : v.used / MB);
                d.setAvailableSpace(v == null ? 0 : DatastoreState.volumeFree(v) / MB);
                d.setThinProvision(Boolean.toString(v != null && datastores.thinVolume(c.scope, v)));
                d.setMatchingScp(profiles.byName(f.getValue()));
                d.setControllerIp(c.scope.added.address);
                d.setVserverName(DatastoreState.svmName(c.scope));
                d.setClusterName(c.scope.added.system.name);
                d.setControllerUuid(DatastoreState.svmId(c.scope));
                list.add(d);
            }
        }
        return list.toArray(new BackingStorageDetail[list.size()]);
    }

    /** Why the profile cannot be the datastore's default: null when one of its FlexVols has it. */
    String complianceFailure(ProvisionDatastoreSpec spec) throws ApiException {
        Container c = byMoref(spec.getDatastoreMoref());
        String wanted = spec.getDefaultStorageCapabilityProfile();
        synchronized (storage) {
            if (wanted == null || wanted.trim().isEmpty() || c.flexvols.containsValue(wanted)) {
                return null;
            }
        }
        return "no FlexVol of " + c.name + " has the profile " + wanted;
    }

    /** Renames the datastore (in vCenter too) and changes its description and default profile. */
    void modify(ProvisionDatastoreSpec spec) throws ApiException {
        Container c = byMoref(spec.getDatastoreMoref());
        String reason = complianceFailure(spec);
        if (reason != null) {
            throw new ApiException(NvpfApplicationErrorCodes.VvolModifyDatastoreError.errorCodeLevel(), reason);
        }
        String name = spec.getName();
        if (name != null && !name.trim().isEmpty() && !name.equals(c.name)) {
            synchronized (storage) {
                for (Container other : containers.values()) {
                    if (other != c && other.name.equals(name)) {
                        throw new ApiException(NvpfApplicationErrorCodes.DuplicateDatastoreName.errorCodeLevel(),
                                "A VVol datastore named " + name + " already exists");
                    }
                }
            }
            Datastore ds = c.moref == null ? null : (Datastore) Inventory.entity("Datastore:" + c.moref);
            if (ds != null) {
                try {
                    ds.renameDatastore(name);
                } catch (Exception e) {
                    throw Inventory.fault(e);
                }
            }
        }
        synchronized (storage) {
            if (name != null && !name.trim().isEmpty()) {
                c.name = name;
            }
            if (spec.getDescription() != null && !spec.getDescription().trim().isEmpty()) {
                c.description = spec.getDescription();
            }
            if (spec.getDefaultStorageCapabilityProfile() != null
                    && !spec.getDefaultStorageCapabilityProfile().trim().isEmpty()) {
                c.defaultProfile = spec.getDefaultStorageCapabilityProfile();
            }
        }
    }

    // ------------------------------------------------------------------ what the lists show

    List<VvolDatastore> list(String name) throws ApiException {
        List<VvolDatastore> list = new ArrayList<VvolDatastore>();
        for (Container c : snapshot()) {
            if (name == null || c.name.equals(name)) {
                VvolDatastore d = new VvolDatastore();
                d.setName(c.name);
                d.setDatastoreMoref(mountedMoref(c));
                d.setProtocol(c.protocol);
                d.setDescription(c.description);
                d.setDefaultStorageCapabilityProfile(c.defaultProfile);
                List<FlexVol> flexvols = new ArrayList<FlexVol>();
                synchronized (storage) {
                    for (String f : c.flexvols.keySet()) {
                        VolumeDef v = DatastoreState.volume(c.scope, f);
                        if (v != null) {
                            flexvols.add(flexVol(c.scope, v));
                        }
                    }
                }
                d.setFlexvols(flexvols);
                d.setHostMorefs(hostMorefs(c));
                list.add(d);
            }
        }
        return list;
    }

    List<VvolDatastoreV2> listV2(String moref, Profiles profiles) throws ApiException {
        List<VvolDatastoreV2> list = new ArrayList<VvolDatastoreV2>();
        String id = moref == null ? null : moref.substring(moref.indexOf(':') + 1).trim();
        for (Container c : snapshot()) {
            String mounted = mountedMoref(c);
            if (id == null || id.equals(mounted)) {
                VvolDatastoreV2 d = new VvolDatastoreV2();
                d.setName(c.name);
                d.setDatastoreMoref(mounted);
                d.setProtocol(c.protocol);
                d.setDescription(c.description);
                List<FlexVolV2> flexvols = new ArrayList<FlexVolV2>();
                List<DatastoreCapabilityProfile> used = new ArrayList<DatastoreCapabilityProfile>();
                synchronized (storage) {
                    for (Map.Entry<String, String> f : c.flexvols.entrySet()) {
                        VolumeDef v = DatastoreState.volume(c.scope, f.getKey());
                        if (v != null) {
                            flexvols.add(flexVolV2(c.scope, v));
                        }
                    }
                }
                for (String profile : new java.util.LinkedHashSet<String>(c.flexvols.values())) {
                    StorageCapabilityProfileV2 p = profiles.byName(profile);
                    used.add(profileRef(p));
                    if (profile.equals(c.defaultProfile)) {
                        d.setDefaultDatastoreCapabilityProfileId(p.getId());
                    }
                }
                d.setFlexvols(flexvols);
                d.setDatastoreCapabilityProfile(used);
                d.setHostMorefs(hostMorefs(c));
                list.add(d);
            }
        }
        return list;
    }

    private List<Container> snapshot() {
        synchronized (storage) {
            return new ArrayList<Container>(containers.values());
        }
    }

    /** The datastore's moref when vCenter has it (mounted on some host), else null. */
    private static String mountedMoref(Container c) throws ApiException {
        return c.moref != null && Inventory.entity("Datastore:" + c.moref) != null ? c.moref : null;
    }

    private static List<String> hostMorefs(Container c) throws ApiException {
        List<String> morefs = new ArrayList<String>();
        String moref = mountedMoref(c);
        if (moref != null) {
            for (HostSystem h : DatastoreState.mountedOn(Inventory.datastore("Datastore:" + moref))) {
                morefs.add(h.getMOR().getVal());
            }
        }
        return morefs;
    }

    private FlexVol flexVol(Scope s, VolumeDef v) {
        FlexVol f = new FlexVol();
        f.setId(StorageState.id(s.added.system, "volume", v.name));
        f.setUuid(f.getId());
        f.setName(v.name);
        f.setAggrName(v.aggregate);
        f.setAggregateUuid(StorageState.id(s.added.system, "aggregate", v.aggregate));
        f.setJunctionPath("/" + v.name);
        f.setSizeTotal(v.size);
        f.setSizeUsed(v.used);
        f.setSizeAvailable(DatastoreState.volumeFree(v));
        f.setSpaceGuarantee(datastores.thinVolume(s, v) ? "none" : "volume");
        f.setState("online");
        f.setType("rw");
        StorageController sc = new StorageController();
        sc.setName(DatastoreState.svmName(s));
        sc.setControllerIp(s.added.address);
        f.setStorageController(sc);
        return f;
    }

    private FlexVolV2 flexVolV2(Scope s, VolumeDef v) {
        FlexVolV2 f = new FlexVolV2();
        f.setId(StorageState.id(s.added.system, "volume", v.name));
        f.setUuid(f.getId());
        f.setName(v.name);
        f.setAggrName(v.aggregate);
        f.setAggregateUuid(StorageState.id(s.added.system, "aggregate", v.aggregate));
        f.setJunctionPath("/" + v.name);
        f.setSize(v.size);
        f.setSizeTotal(v.size);
        f.setSizeUsed(v.used);
        f.setSizeAvailable(DatastoreState.volumeFree(v));
        f.setSpaceGuarantee(datastores.thinVolume(s, v) ? "none" : "volume");
        f.setState("online");
        f.setType("rw");
        StorageControllerV2 sc = new StorageControllerV2();
        sc.setName(DatastoreState.svmName(s));
        sc.setControllerIp(s.added.address);
        sc.setControllerUuid(DatastoreState.svmId(s));
        f.setStorageController(sc);
        return f;
    }

    private FlexVolSCPV2 flexVolScpV2(Scope s, VolumeDef v, List<StorageCapabilityProfileV2> matching) {
        FlexVolSCPV2 f = new FlexVolSCPV2();
        f.setFlexVol(flexVolV2(s, v));
        f.setClusterName(s.added.system.name);
        f.setVserverName(DatastoreState.svmName(s));
        f.setMatchingScpList(new ArrayList<StorageCapabilityProfileV2>(matching));
        return f;
    }

    // ------------------------------------------------------------------ where VVol datastores can go

    /** The storage system (cluster) that answers at the address, as its admin SVM names it. */
    ClusterAdmin clusterAdmin(String controllerIp) throws ApiException {
        for (Scope s : storage.scopes()) {
            if (s.svm == null && DatastoreState.answersAt(s, controllerIp)) {
                ClusterAdmin admin = new ClusterAdmin();
                admin.setName(s.added.system.name);
                return admin;
            }
        }
        throw new ApiException(NvpfApplicationErrorCodes.ControllerNotFoundException.errorCodeLevel(),
                "No storage system at " + controllerIp + " has been added.");
    }

    /** The added storage systems with the SVMs that serve the protocol, for profiles that all exist. */
    List<SCPClusters> clusters(String[] profileNames, String protocol, Profiles profiles) throws ApiException {
        for (String name : profileNames) {
            profiles.byName(name);
        }
        List<SCPClusters> list = new ArrayList<SCPClusters>();
        for (Scope system : systems()) {
            SCPClusters c = new SCPClusters();
            c.setName(system.added.system.name);
            c.setUuid(system.added.system.id);
            c.setControllerIp(system.added.address);
            List<String> reasons = new ArrayList<String>();
            for (Scope s : svmsOf(system)) {
                if (DatastoreState.serves(s, protocol)) {
                    StorageControllerVServer v = new StorageControllerVServer();
                    v.setName(DatastoreState.svmName(s));
                    v.setControllerIp(system.added.address);
                    v.setControllerUuid(DatastoreState.svmId(s));
                    v.setControllerUsername(system.added.username);
                    v.setAggregateNames(aggregateNames(s));
                    v.setNfsEnabled(DatastoreState.serves(s, "NFS"));
                    v.setNfs3Enabled(v.isNfsEnabled());
                    v.setIscsiEnabled(DatastoreState.serves(s, "ISCSI"));
                    v.setFcpEnabled(DatastoreState.serves(s, "FCP"));
                    v.setAvailableSpace(available(s));
                    c.getVservers().add(v);
                } else {
                    reasons.add(DatastoreState.svmName(s) + " does not serve " + protocol);
                }
            }
            c.setVserverReasons(reasons.toArray(new String[reasons.size()]));
            if (!c.getVservers().isEmpty()) {
                list.add(c);
            }
        }
        return list;
    }

    List<SCPClustersV2> clustersV2(String[] profileNames, String protocol, Profiles profiles) throws ApiException {
        List<SCPClustersV2> list = new ArrayList<SCPClustersV2>();
        for (SCPClusters c : clusters(profileNames, protocol, profiles)) {
            SCPClustersV2 v2 = new SCPClustersV2();
            v2.setName(c.getName());
            v2.setUuid(c.getUuid());
            v2.setControllerIp(c.getControllerIp());
            v2.setVserverReasons(c.getVserverReasons());
            long total = 0;
            for (StorageControllerVServer v : c.getVservers()) {
                StorageControllerVServerV2 s = new StorageControllerVServerV2();
                s.setName(v.getName());
                s.setControllerUuid(v.getControllerUuid());
                s.setControllerUsername(v.getControllerUsername());
                s.setAggregateNames(v.getAggregateNames());
                s.setNfsEnabled(v.isNfsEnabled());
                s.setNfs3Enabled(v.isNfs3Enabled());
                s.setIscsiEnabled(v.isIscsiEnabled());
                s.setFcpEnabled(v.isFcpEnabled());
                v2.getVservers().add(s);
                total += v.getAvailableSpace();
            }
            v2.setTotalAvailableSpaceInMB(total / MB);
            list.add(v2);
        }
        return list;
    }

    /** For each profile, the aggregates of the SVM's storage system a new FlexVol can go on. */
    ProvisionableTargetAggregatesForSCP[] aggregatesFor(String clusterIp, String vserverName, String[] profileNames,
            Profiles profiles) throws ApiException {
        Scope s = datastores.svmAt(clusterIp, vserverName);
        List<ProvisionableTargetAggregatesForSCP> list = new ArrayList<ProvisionableTargetAggregatesForSCP>();
        for (String name : profileNames) {
            StorageCapabilityProfileV2 p = profiles.byName(name);
            List<ProvisionableTargetAggregate> aggregates = new ArrayList<ProvisionableTargetAggregate>();
            synchronized (storage) {
                for (AggregateDef a : s.added.system.aggregates) {
                    if (a.free > 0) {
                        ProvisionableTargetAggregate t = new ProvisionableTargetAggregate();
                        t.setName(a.name);
                        t.setUuid(StorageState.id(s.added.system, "aggregate", a.name));
                        t.setSizeTotal(a.size / (double) MB);
                        t.setSizeAvailable(a.free / (double) MB);
                        t.setSizeUsed((a.size - a.free) / (double) MB);
                        t.setMaxVolumeSize(Math.min(a.free, DatastoreState.MAX_VOLUME) / (double) MB);
                        aggregates.add(t);
                    }
                }
            }
            if (!aggregates.isEmpty()) {
                ProvisionableTargetAggregatesForSCP forScp = new ProvisionableTargetAggregatesForSCP();
                forScp.setScpName(p.getName());
                forScp.setProvisionableTargetAggregates(aggregates);
                list.add(forScp);
            }
        }
        return list.toArray(new ProvisionableTargetAggregatesForSCP[list.size()]);
    }

    private List<Scope> systems() {
        List<Scope> list = new ArrayList<Scope>();
        for (Scope s : storage.scopes()) {
            if (s.svm == null) {
                list.add(s);
            }
        }
        return list;
    }

    private List<Scope> svmsOf(Scope system) {
        List<Scope> list = new ArrayList<Scope>();
        for (Scope s : datastores.svms()) {
            if (s.added == system.added) {
                list.add(s);
            }
        }
        return list;
    }

    private List<String> aggregateNames(Scope s) {
        List<String> names = new ArrayList<String>();
        synchronized (storage) {
            for (AggregateDef a : s.added.system.aggregates) {
                names.add(a.name);
            }
        }
        return names;
    }

    private long available(Scope s) {
        long free = 0;
        synchronized (storage) {
            SystemDef sys = s.added.system;
            for (AggregateDef a : sys.aggregates) {
                free += a.free;
            }
        }
        return free;
    }
}
