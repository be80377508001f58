/*
 * Part of a stand-in for the remote service of the storage-management sub-plugin that provisions
 * datastores and keeps the VASA Provider's storage capability profiles (KaminoApiService, reached
 * over Spring HTTP invoker), a separate server product that cannot be had here. This is what that
 * service knows of profiles: the profiles created so far, the FlexVols created for them, which
 * datastores they are associated with, and how the storage under each datastore compares with them.
 */
package com.soltevo.stubs.services;

import com.google.gson.Gson;
import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.api.model.RequestQuery;
import com.soltevo.nvpf.api.model.datastore.provisioning.CapabilityProfileDataTuple;
import com.soltevo.nvpf.api.model.datastore.provisioning.DatastoreCapabilityProfile;
import com.soltevo.nvpf.api.model.datastore.provisioning.FlexVol;
import com.soltevo.nvpf.api.model.datastore.provisioning.FlexVolSCP;
import com.soltevo.nvpf.api.model.datastore.provisioning.FlexVolSCPResults;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningTargetController;
import com.soltevo.nvpf.api.model.datastore.provisioning.StorageCapabilityProfile;
import com.soltevo.nvpf.api.model.datastore.provisioning.TargetVolume;
import com.soltevo.nvpf.api.model.storagemapping.StorageLocation;
import com.soltevo.nvpf.api.model.storagemapping.StorageLocationCompliance;
import com.soltevo.nvpf.api.model.storagemapping.StorageMapping;
import com.soltevo.nvpf.api.model.storagesystem.ControllerTypeEnum;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.CapabilityProfileDataTupleV2;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.StorageCapabilityProfileV2;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.StorageQualityOfService;
import com.soltevo.nvpf.api.modelv2.storagemapping.StorageLocationStorageProfileV2;
import com.soltevo.stubs.services.StorageState.AggregateDef;
import com.soltevo.stubs.services.StorageState.Added;
import com.soltevo.stubs.services.StorageState.InterfaceDef;
import com.soltevo.stubs.services.StorageState.LunDef;
import com.soltevo.stubs.services.StorageState.Scope;
import com.soltevo.stubs.services.StorageState.SvmDef;
import com.soltevo.stubs.services.StorageState.SystemDef;
import com.soltevo.stubs.services.StorageState.VolumeDef;
import com.vmware.vijava.vim25.mo.Datacenter;
import com.vmware.vijava.vim25.mo.ManagedEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.SerializationUtils;

/**
 * Storage capability profiles, kept in their version 2 form (the version 1 form is converted on
 * the way in and out), with ids from 1 up; a name is unique. A FlexVol created for a profile is
 * added to its SVM in the storage system of the seed (StorageState) and carries the profile's
 * capabilities; the seed's volumes carry the {@code capabilities} the seed gives them (protocol:
 * NFS, or the protocol of a LUN in the volume). A profile matches a volume when every capability
 * it sets (not ANY) is the volume's. Storage mappings are the vCenter datastores on the added
 * systems' volumes and LUNs, each with the profile associated with it and the reason it did not
 * comply at the last compliance check. A profile associated with a datastore or a FlexVol cannot
 * be deleted. Every method is synchronized on the storage state.
 */
final class ProfileState {

    private static final String ANY = "ANY";
    private static final long MB = 1024L * 1024L;
    /** The smallest FlexVol a storage system makes. */
    private static final long MIN_FLEXVOL_MB = 20;
    /** The longest profile name the REST API accepts. */
    private static final int MAX_NAME = 45;

    private final StorageState storage;
    private final Map<Long, StorageCapabilityProfileV2> profiles = new LinkedHashMap<Long, StorageCapabilityProfileV2>();
    private long nextId = 1;
    /** The capabilities of the seed's volumes, by volume key (see {@link #key}). */
    private final Map<String, CapabilityProfileDataTupleV2> seedCapabilities;
    /** The capabilities a created FlexVol was given, by volume key. */
    private final Map<String, CapabilityProfileDataTupleV2> createdCapabilities = new HashMap<String, CapabilityProfileDataTupleV2>();
    /** The profile a FlexVol was created for, by volume key. */
    private final Map<String, Long> volumeProfiles = new HashMap<String, Long>();
    /** The profile associated with a datastore, by its moref (Datastore:datastore-NN). */
    private final Map<String, Long> datastoreProfiles = new HashMap<String, Long>();
    /** Why a datastore did not comply with its profile at the last compliance check, by moref. */
    private final Map<String, String> noncompliance = new HashMap<String, String>();

    ProfileState(StorageState storage) {
        this.storage = storage;
        this.seedCapabilities = readSeedCapabilities();
    }

    // ------------------------------------------------------------------ profiles

    List<String> names() {
        synchronized (storage) {
            List<String> names = new ArrayList<String>();
            for (StorageCapabilityProfileV2 p : profiles.values()) {
                names.add(p.getName());
            }
            return names;
        }
    }

    List<StorageCapabilityProfileV2> listV2() {
        synchronized (storage) {
            List<StorageCapabilityProfileV2> list = new ArrayList<StorageCapabilityProfileV2>();
            for (StorageCapabilityProfileV2 p : profiles.values()) {
                list.add(copy(p));
            }
            return list;
        }
    }

    List<StorageCapabilityProfile> listV1() {
        synchronized (storage) {
            List<StorageCapabilityProfile> list = new ArrayList<StorageCapabilityProfile>();
            for (StorageCapabilityProfileV2 p : profiles.values()) {
                list.add(toV1(p));
            }
            return list;
        }
    }

    StorageCapabilityProfileV2 byIdV2(Long id) throws ApiException {
        synchronized (storage) {
            return copy(stored(id));
        }
    }

    StorageCapabilityProfile byIdV1(Long id) throws ApiException {
        synchronized (storage) {
            return toV1(stored(id));
        }
    }

    StorageCapabilityProfile byNameV1(String name) throws ApiException {
        synchronized (storage) {
            return toV1(named(name));
        }
    }

    StorageCapabilityProfileV2 create(StorageCapabilityProfileV2 profile) throws ApiException {
        synchronized (storage) {
            if (profile == null || blank(profile.getName())) {
                throw new ApiException(NvpfApplicationErrorCodes.ScpCreateProfileInvalidRequest.errorCodeLevel(),
                        "A storage capability profile needs a name.");
            }
            checkNameFree(profile.getName());
            StorageCapabilityProfileV2 p = copy(profile);
            p.setId(Long.valueOf(nextId++));
            p.setLatestVpVersion(true);
            p.setVpVersion(ServicesStandIn.VP_MAJOR_VERSION);
            p.setUserDefined(true);
            p.setSystemDefined(false);
            p.setMigratedProfile(false);
            p.setCapabilities(normalized(p.getCapabilities()));
            profiles.put(p.getId(), p);
            return copy(p);
        }
    }

    StorageCapabilityProfile createV1(StorageCapabilityProfile profile) throws ApiException {
        synchronized (storage) {
            return toV1(create(fromV1(profile)));
        }
    }

    /** A copy of the base profile under the new profile's name, with the capabilities the new one sets. */
    StorageCapabilityProfile cloneV1(String baseName, StorageCapabilityProfile profile) throws ApiException {
        synchronized (storage) {
            StorageCapabilityProfileV2 clone = copy(named(baseName));
            clone.setName(profile == null ? null : profile.getName());
            if (profile != null && !blank(profile.getDescription())) {
                clone.setDescription(profile.getDescription());
            }
            if (profile != null && profile.getCapabilities() != null) {
                overlay(clone.getCapabilities(), fromV1(profile.getCapabilities()));
            }
            return toV1(create(clone));
        }
    }

    /** The given profile (a changed copy of its base, with the base's id) stored under a new id. */
    StorageCapabilityProfileV2 cloneV2(StorageCapabilityProfileV2 profile) throws ApiException {
        synchronized (storage) {
            if (profile != null && profile.getId() != null) {
                stored(profile.getId());
            }
            return create(profile);
        }
    }

    /** Changes the description and capabilities of the profile with the id, or else the name, given. */
    void updateV1(StorageCapabilityProfile profile) throws ApiException {
        synchronized (storage) {
            StorageCapabilityProfileV2 p = profile.getId() != null ? stored(profile.getId()) : named(profile.getName());
            if (profile.getId() != null && !blank(profile.getName()) && !profile.getName().equals(p.getName())) {
                throw new ApiException(NvpfApplicationErrorCodes.SCPInvalidEditRequestException.errorCodeLevel(),
                        "The name of the storage capability profile " + p.getName() + " cannot be changed.");
            }
            if (profile.getDescription() != null) {
                p.setDescription(profile.getDescription());
            }
            if (profile.getCapabilities() != null) {
                overlay(p.getCapabilities(), fromV1(profile.getCapabilities()));
            }
        }
    }

    StorageCapabilityProfileV2 updateV2(StorageCapabilityProfileV2 profile) throws ApiException {
        synchronized (storage) {
            StorageCapabilityProfileV2 p = stored(profile.getId());
            if (!blank(profile.getName()) && !profile.getName().equals(p.getName())) {
                checkNameFree(profile.getName());
                p.setName(profile.getName());
            }
            p.setDescription(profile.getDescription());
            p.setCapabilities(normalized(copy(profile.getCapabilities())));
            return copy(p);
        }
    }

    /** Deletes the profile with that name or id; one still in use is kept. */
    boolean delete(String nameOrId) throws ApiException {
        synchronized (storage) {
            StorageCapabilityProfileV2 p = byNameOrId(nameOrId);
            if (impactedDatastores(nameOrId).length > 0) {
                throw new ApiException(NvpfApplicationErrorCodes.SCPAssociatedToDatastore.errorCodeLevel(),
                        "The storage capability profile " + p.getName() + " is associated with datastores.");
            }
            if (impactedVolumes(nameOrId).length > 0) {
                throw new ApiException(NvpfApplicationErrorCodes.SCPAssociatedToVolume.errorCodeLevel(),
                        "The storage capability profile " + p.getName() + " is associated with FlexVols.");
            }
            profiles.remove(p.getId());
            return true;
        }
    }

    /** The id of the profile with that name or id. */
    Long idOf(String nameOrId) throws ApiException {
        synchronized (storage) {
            return byNameOrId(nameOrId).getId();
        }
    }

    /** The names of the datastores the profile is associated with. */
    String[] impactedDatastores(String nameOrId) throws ApiException {
        synchronized (storage) {
            Long id = byNameOrId(nameOrId).getId();
            List<String> names = new ArrayList<String>();
            Map<String, String> datastoreNames = new HashMap<String, String>();
            for (ManagedEntity e : VCenterSession.find("Datastore")) {
                datastoreNames.put(qualified(VCenterSession.moref(e)), e.getName());
            }
            for (Map.Entry<String, Long> association : datastoreProfiles.entrySet()) {
                if (association.getValue().equals(id)) {
                    String name = datastoreNames.get(association.getKey());
                    names.add(name == null ? association.getKey() : name);
                }
            }
            Collections.sort(names);
            return names.toArray(new String[names.size()]);
        }
    }

    /** The names of the FlexVols created for the profile that are still on their storage systems. */
    String[] impactedVolumes(String nameOrId) throws ApiException {
        synchronized (storage) {
            Long id = byNameOrId(nameOrId).getId();
            List<String> names = new ArrayList<String>();
            for (SystemDef system : systems()) {
                for (VolumeDef v : system.volumes) {
                    if (id.equals(volumeProfiles.get(key(system, v.name)))) {
                        names.add(v.name);
                    }
                }
            }
            return names.toArray(new String[names.size()]);
        }
    }

    // ------------------------------------------------------------------ FlexVols

    /**
     * The FlexVols of the SVM (by name; a directly added SVM by its own name) of the added system
     * at that address that serve the protocol, each with the profiles it matches.
     */
    FlexVolSCPResults flexVols(String vserverName, String clusterIp, String protocol) throws ApiException {
        synchronized (storage) {
            Scope scope = svm(vserverName, clusterIp);
            List<FlexVolSCP> list = new ArrayList<FlexVolSCP>();
            for (VolumeDef v : storage.volumes(scope)) {
                CapabilityProfileDataTupleV2 capabilities = capabilities(scope.added.system, v);
                if (protocol == null || sameProtocol(protocol, capabilities.getProtocol())) {
                    list.add(flexVolScp(scope, v, matching(capabilities)));
                }
            }
            FlexVolSCPResults results = new FlexVolSCPResults();
            results.setFlexVolScpResults(list);
            return results;
        }
    }

    /** Creates a FlexVol for the profile on an aggregate of the SVM's storage system. */
    FlexVolSCP createFlexVol(String vserverName, String clusterIp, TargetVolume target) throws ApiException {
        synchronized (storage) {
            Scope scope = svm(vserverName, clusterIp);
            SystemDef system = scope.added.system;
            String name = target == null ? null : target.getVolumeName();
            if (blank(name)) {
                throw new ApiException(NvpfApplicationErrorCodes.FlexVolNameRequired.errorCodeLevel(),
                        "The FlexVol needs a name.");
            }
            if (!name.matches("[a-zA-Z_][a-zA-Z0-9_]{0,202}")) {
                throw new ApiException(NvpfApplicationErrorCodes.FlexVolCreateInvalidName.errorCodeLevel(),
                        "Invalid volume name " + name + ": it must begin with a letter or an underscore and hold only"
                                + " letters, digits and underscores.");
            }
            for (VolumeDef v : storage.volumes(scope)) {
                if (v.name.equals(name)) {
                    throw new ApiException(NvpfApplicationErrorCodes.FlexVolCreateDuplicateName.errorCodeLevel(),
                            "The SVM " + vserverName + " already has a volume named " + name + ".");
                }
            }
            AggregateDef aggregate = null;
            for (AggregateDef a : system.aggregates) {
                aggregate = a.name.equals(target.getAggrName()) ? a : aggregate;
            }
            if (aggregate == null) {
                throw new ApiException(NvpfApplicationErrorCodes.FlexVolCreateAggrDoesntExist.errorCodeLevel(),
                        "The storage system " + system.name + " has no aggregate " + target.getAggrName() + ".");
            }
            long sizeMb = target.getSizeInMB() == null ? 0 : target.getSizeInMB().longValue();
            if (sizeMb < MIN_FLEXVOL_MB) {
                throw new ApiException(NvpfApplicationErrorCodes.FlexVolCreateSizeTooSmall.errorCodeLevel(),
                        "A FlexVol must be at least " + MIN_FLEXVOL_MB + " MB.");
            }
            if (sizeMb * MB > aggregate.free) {
                throw new ApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(),
                        "The aggregate " + aggregate.name + " has " + aggregate.free / MB + " MB free, less than "
                                + sizeMb + " MB.");
            }
            StorageCapabilityProfileV2 profile = named(target.getProfileName());

            VolumeDef v = new VolumeDef();
            v.name = name;
            v.svm = scope.svm == null ? null : scope.svm.name;
            v.aggregate = aggregate.name;
            v.size = sizeMb * MB;
            v.used = 0;
            system.volumes.add(v);
            aggregate.free -= v.size;
            CapabilityProfileDataTupleV2 capabilities = copy(profile.getCapabilities());
            if (blank(capabilities.getProtocol()) || ANY.equalsIgnoreCase(capabilities.getProtocol())) {
                List<String> protocols = scope.svm == null ? system.protocols : scope.svm.protocols;
                capabilities.setProtocol(protocols.isEmpty() ? null : protocolName(protocols.get(0)));
            }
            createdCapabilities.put(key(system, name), capabilities);
            volumeProfiles.put(key(system, name), profile.getId());
            return flexVolScp(scope, v, matching(capabilities));
        }
    }

    // ------------------------------------------------------------------ provisioning targets

    /**
     * The added systems whose SVMs serve the protocol, each with those SVMs; with a profile (by id
     * or name), only when the profile asks for that protocol or any.
     */
    List<ProvisioningTargetController> provisionableControllers(String protocol, String profileNameOrId)
            throws ApiException {
        synchronized (storage) {
            if (profileNameOrId != null) {
                String wanted = byNameOrId(profileNameOrId).getCapabilities().getProtocol();
                if (!blank(wanted) && !ANY.equalsIgnoreCase(wanted) && !sameProtocol(protocol, wanted)) {
                    return new ArrayList<ProvisioningTargetController>();
                }
            }
            List<ProvisioningTargetController> list = new ArrayList<ProvisioningTargetController>();
            for (Scope scope : storage.scopes()) {
                if (scope.svm != null) {
                    continue;
                }
                SystemDef system = scope.added.system;
                ProvisioningTargetController target = target(system.id, system.name, scope.added.address,
                        ControllerTypeEnum.valueOf(system.type));
                Set<ProvisioningTargetController> children = new LinkedHashSet<ProvisioningTargetController>();
                for (SvmDef svm : system.svms) {
                    if (serves(svm.protocols, protocol)) {
                        children.add(target(svm.id, svm.name, svmAddress(system, svm), ControllerTypeEnum.VSERVER));
                    }
                }
                target.setChildren(children);
                target.setProvisionable(!children.isEmpty() || (system.svms.isEmpty() && serves(system.protocols, protocol)));
                if (target.isProvisionable()) {
                    list.add(target);
                }
            }
            return list;
        }
    }

    // ------------------------------------------------------------------ storage mappings

    /** The mappings of the datastores on the added systems, searched and sorted as the query asks. */
    List<StorageMapping> mappings(RequestQuery query) throws ApiException {
        synchronized (storage) {
            List<StorageMapping> mappings = new ArrayList<StorageMapping>();
            for (Located located : located()) {
                mappings.add(mapping(located));
            }
            return queried(mappings, query);
        }
    }

    /** Associates a profile the datastore's storage matches with the datastore. */
    void associate(String datastoreMoref, String profileName) throws ApiException {
        synchronized (storage) {
            Located located = locatedAt(datastoreMoref);
            StorageCapabilityProfileV2 profile = named(profileName);
            List<String> mismatches = mismatches(profile.getCapabilities(), located.capabilities);
            if (!mismatches.isEmpty()) {
                throw new ApiException(NvpfApplicationErrorCodes.NoMatchingProfileError.errorCodeLevel(),
                        "The storage of " + located.datastore + " does not match the profile " + profileName + ": "
                                + join(mismatches));
            }
            datastoreProfiles.put(located.moref, profile.getId());
            noncompliance.remove(located.moref);
        }
    }

    /**
     * For the datastore (or, with null, every mapped datastore) that has no profile: a profile with
     * the capabilities of its storage, associated with it. Returns what was generated.
     */
    List<StorageLocationStorageProfileV2> autoGenerate(String datastoreMoref) throws ApiException {
        synchronized (storage) {
            List<Located> targets = datastoreMoref == null ? located()
                    : Collections.singletonList(locatedAt(datastoreMoref));
            List<StorageLocationStorageProfileV2> generated = new ArrayList<StorageLocationStorageProfileV2>();
            for (Located located : targets) {
                if (datastoreProfiles.containsKey(located.moref)) {
                    continue;
                }
                StorageCapabilityProfileV2 profile = new StorageCapabilityProfileV2();
                profile.setName(freeName(located.datastore));
                profile.setDescription("Generated from the storage of the datastore " + located.datastore);
                profile.setCapabilities(copy(located.capabilities));
                profile = create(profile);
                datastoreProfiles.put(located.moref, profile.getId());
                noncompliance.remove(located.moref);
                StorageLocationStorageProfileV2 entry = new StorageLocationStorageProfileV2();
                entry.setStorageLocation(located.location);
                entry.setCapabilityProfile(profile);
                generated.add(entry);
            }
            return generated;
        }
    }

    /** Compares the storage of every datastore that has a profile with the profile, and keeps why it differs. */
    void complianceCheck() throws ApiException {
        synchronized (storage) {
            Set<String> mapped = new HashSet<String>();
            for (Located located : located()) {
                mapped.add(located.moref);
                Long id = datastoreProfiles.get(located.moref);
                List<String> mismatches = id == null ? Collections.<String>emptyList()
                        : mismatches(profiles.get(id).getCapabilities(), located.capabilities);
                if (mismatches.isEmpty()) {
                    noncompliance.remove(located.moref);
                } else {
                    noncompliance.put(located.moref, "The storage no longer matches the profile "
                            + profiles.get(id).getName() + ": " + join(mismatches));
                }
            }
            // datastores that left vCenter or whose storage system was removed keep no state
            datastoreProfiles.keySet().retainAll(mapped);
            noncompliance.keySet().retainAll(mapped);
        }
    }

    /** The profiles the storage of the datastore (moref with or without its type) matches. */
    List<StorageCapabilityProfileV2> matchingProfiles(String datastoreMoref) throws ApiException {
        synchronized (storage) {
            List<StorageCapabilityProfileV2> list = new ArrayList<StorageCapabilityProfileV2>();
            for (DatastoreCapabilityProfile p : matching(locatedAt(datastoreMoref).capabilities)) {
                list.add(copy(profiles.get(p.getId())));
            }
            return list;
        }
    }

    // ------------------------------------------------------------------ helpers

    /** A datastore of vCenter on a volume or LUN of an added system. */
    private static final class Located {
        String moref, datastore, datacenter;
        StorageLocation location;
        CapabilityProfileDataTupleV2 capabilities;
    }

    private List<Located> located() throws ApiException {
        Map<String, ManagedEntity> datastores = new HashMap<String, ManagedEntity>();
        for (ManagedEntity e : VCenterSession.find("Datastore")) {
            datastores.put(e.getName(), e);
        }
        List<Located> list = new ArrayList<Located>();
        for (Scope scope : storage.scopes()) {
            if (scope.svm != null) {
                continue;
            }
            SystemDef system = scope.added.system;
            for (VolumeDef v : system.volumes) {
                if (v.datastore != null && datastores.containsKey(v.datastore)) {
                    list.add(located(scope.added, v, null, datastores.get(v.datastore)));
                }
            }
            for (LunDef l : system.luns) {
                VolumeDef v = volumeOf(system, l);
                if (l.datastore != null && datastores.containsKey(l.datastore) && v != null) {
                    list.add(located(scope.added, v, l, datastores.get(l.datastore)));
                }
            }
        }
        return list;
    }

    private Located located(Added added, VolumeDef v, LunDef lun, ManagedEntity datastore) {
        SystemDef system = added.system;
        SvmDef svm = null;
        for (SvmDef s : system.svms) {
            svm = s.name.equals(v.svm) ? s : svm;
        }
        StorageLocation location = new StorageLocation();
        location.setClusterIp(added.address);
        location.setClusterUuid(system.id);
        location.setVserverName(svm == null ? system.name : svm.name);
        location.setVserverUuid(svm == null ? system.id : svm.id);
        location.setFlexVolName(v.name);
        location.setFlexvolUuid(StorageState.id(system, "volume", v.name));
        location.setAggrName(v.aggregate);
        location.setAggrUuid(StorageState.id(system, "aggregate", v.aggregate));
        location.setSan(lun != null);
        location.setFilePath(lun == null ? null : lun.path);
        location.setDatastore(datastore.getName());
        location.setDatastoreMoref(qualified(VCenterSession.moref(datastore)));
        Located located = new Located();
        located.moref = location.getDatastoreMoref();
        located.datastore = datastore.getName();
        located.location = location;
        located.capabilities = capabilities(system, v);
        for (ManagedEntity e = datastore.getParent(); e != null; e = e.getParent()) {
            if (e instanceof Datacenter || "Datacenter".equals(e.getMOR().getType())) {
                located.datacenter = e.getName();
                break;
            }
        }
        return located;
    }

    private Located locatedAt(String datastoreMoref) throws ApiException {
        String moref = datastoreMoref == null ? null : qualified(datastoreMoref);
        for (Located located : located()) {
            if (located.moref.equals(moref)) {
                return located;
            }
        }
        throw new ApiException(NvpfApplicationErrorCodes.NoMatchingDatastoreMorefFoundError.errorCodeLevel(),
                "No datastore " + datastoreMoref + " is on the storage of an added storage system.");
    }

    private StorageMapping mapping(Located located) throws ApiException {
        StorageLocationCompliance compliance = new StorageLocationCompliance();
        compliance.setLocation(located.location);
        Long id = datastoreProfiles.get(located.moref);
        if (id != null && profiles.containsKey(id)) {
            DatastoreCapabilityProfile profile = new DatastoreCapabilityProfile();
            profile.setId(id);
            profile.setName(profiles.get(id).getName());
            compliance.setProfile(profile);
        }
        compliance.setComplianceReason(noncompliance.get(located.moref));
        String vCenter = VCenterSession.open().getServerConnection().getUrl().getHost();
        compliance.setvCenterGuid(vCenter);
        StorageMapping mapping = new StorageMapping();
        mapping.setStorageCompliance(compliance);
        List<String> names = new ArrayList<String>();
        for (DatastoreCapabilityProfile p : matching(located.capabilities)) {
            names.add(p.getName());
        }
        mapping.setMatchingSCPs(names);
        mapping.setDatacenter(located.datacenter);
        mapping.setvCenterServer(vCenter);
        return mapping;
    }

    /** Keeps the mappings whose columns (those the query names, or all) hold its search text; sorts them by its column. */
    private static List<StorageMapping> queried(List<StorageMapping> mappings, final RequestQuery query) {
        if (query == null) {
            return mappings;
        }
        List<StorageMapping> found = new ArrayList<StorageMapping>();
        String search = blank(query.getSearchText()) ? null : query.getSearchText().toLowerCase(Locale.ROOT);
        for (StorageMapping m : mappings) {
            Map<String, String> columns = columns(m);
            boolean hit = search == null;
            Iterable<String> fields = query.getFilterFields() == null || query.getFilterFields().length == 0
                    ? columns.keySet() : java.util.Arrays.asList(query.getFilterFields());
            for (String field : fields) {
                String value = columns.get(field);
                hit |= search != null && value != null && value.toLowerCase(Locale.ROOT).contains(search);
            }
            if (hit) {
                found.add(m);
            }
        }
        if (!blank(query.getSortedColumn())) {
            Collections.sort(found, new Comparator<StorageMapping>() {
                @Override
                public int compare(StorageMapping a, StorageMapping b) {
                    String x = columns(a).get(query.getSortedColumn());
                    String y = columns(b).get(query.getSortedColumn());
                    int order = x == null ? (y == null ? 0 : -1) : y == null ? 1
                            : "matchingSCPCount".equals(query.getSortedColumn())
                                    ? Integer.valueOf(x).compareTo(Integer.valueOf(y)) : x.compareToIgnoreCase(y);
                    return query.isAscending() ? order : -order;
                }
            });
        }
        return found;
    }

    /** A mapping's values under the column names of the REST API's storage mappings. */
    private static Map<String, String> columns(StorageMapping m) {
        StorageLocationCompliance c = m.getStorageCompliance();
        StorageLocation l = c.getLocation();
        Map<String, String> columns = new LinkedHashMap<String, String>();
        columns.put("datastoreName", l.getDatastore());
        columns.put("datastoreMoref", l.getDatastoreMoref());
        columns.put("datacenter", m.getDatacenter());
        columns.put("matchingSCPCount", Integer.toString(m.getMatchingSCPs().size()));
        columns.put("associatedProfile", c.getProfile() == null ? null : c.getProfile().getName());
        columns.put("noncomplianceReason", c.getComplianceReason());
        columns.put("clusterIP", l.getClusterIp());
        columns.put("svmName", l.getVserverName());
        columns.put("flexVolName", l.getFlexVolName());
        columns.put("lunName", l.getFilePath());
        return columns;
    }

    private FlexVolSCP flexVolScp(Scope scope, VolumeDef v, List<DatastoreCapabilityProfile> matching) {
        SystemDef system = scope.added.system;
        FlexVol flexVol = new FlexVol();
        flexVol.setId(StorageState.id(system, "volume", v.name));
        flexVol.setUuid(flexVol.getId());
        flexVol.setName(v.name);
        flexVol.setJunctionPath("/" + v.name);
        flexVol.setAggrName(v.aggregate);
        flexVol.setAggregateUuid(StorageState.id(system, "aggregate", v.aggregate));
        flexVol.setSizeTotal(v.size / MB);
        flexVol.setSizeUsed(v.used / MB);
        flexVol.setSizeAvailable((v.size - v.used) / MB);
        flexVol.setState("online");
        flexVol.setType("rw");
        CapabilityProfileDataTupleV2 capabilities = capabilities(system, v);
        flexVol.setTieringPolicy(capabilities.getTieringPolicy());
        flexVol.setSpaceGuarantee("Thick".equalsIgnoreCase(capabilities.getSpaceEfficiency()) ? "volume" : "none");
        flexVol.setCompressionEnabled(Boolean.TRUE.equals(capabilities.getCompression()));
        flexVol.setDedupeEnabled(Boolean.TRUE.equals(capabilities.getDeduplication()));
        flexVol.setEncryptionEnabled(Boolean.TRUE.equals(capabilities.getEncryption()));
        FlexVolSCP scp = new FlexVolSCP();
        scp.setFlexVol(flexVol);
        scp.setClusterName(system.name);
        scp.setVserverName(scope.svm == null ? system.name : scope.svm.name);
        scp.setMatchingScpList(matching);
        return scp;
    }

    /** The profiles the capabilities match, as references. */
    private List<DatastoreCapabilityProfile> matching(CapabilityProfileDataTupleV2 capabilities) {
        List<DatastoreCapabilityProfile> list = new ArrayList<DatastoreCapabilityProfile>();
        for (StorageCapabilityProfileV2 p : matchingV2(capabilities)) {
            DatastoreCapabilityProfile ref = new DatastoreCapabilityProfile();
            ref.setId(p.getId());
            ref.setName(p.getName());
            list.add(ref);
        }
        return list;
    }

    /** The profiles the volume of the system matches, as the FlexVol listing matches them. */
    List<StorageCapabilityProfileV2> matching(SystemDef system, VolumeDef v) {
        synchronized (storage) {
            List<StorageCapabilityProfileV2> list = new ArrayList<StorageCapabilityProfileV2>();
            for (StorageCapabilityProfileV2 p : matchingV2(capabilities(system, v))) {
                list.add(copy(p));
            }
            return list;
        }
    }

    private List<StorageCapabilityProfileV2> matchingV2(CapabilityProfileDataTupleV2 capabilities) {
        List<StorageCapabilityProfileV2> list = new ArrayList<StorageCapabilityProfileV2>();
        for (StorageCapabilityProfileV2 p : profiles.values()) {
            if (mismatches(p.getCapabilities(), capabilities).isEmpty()) {
                list.add(p);
            }
        }
        return list;
    }

    /** The capabilities the profile sets that the storage does not have. */
    private static List<String> mismatches(CapabilityProfileDataTupleV2 wanted, CapabilityProfileDataTupleV2 has) {
        List<String> mismatches = new ArrayList<String>();
        if (wanted == null) {
            return mismatches;
        }
        if (!blank(wanted.getProtocol()) && !ANY.equalsIgnoreCase(wanted.getProtocol())
                && !sameProtocol(wanted.getProtocol(), has.getProtocol())) {
            mismatches.add("protocol " + has.getProtocol() + ", not " + wanted.getProtocol());
        }
        text(mismatches, "platformType", wanted.getPlatformType(), has.getPlatformType());
        text(mismatches, "spaceEfficiency", wanted.getSpaceEfficiency(), has.getSpaceEfficiency());
        text(mismatches, "tieringPolicy", wanted.getTieringPolicy(), has.getTieringPolicy());
        flag(mismatches, "compression", wanted.getCompression(), has.getCompression());
        flag(mismatches, "deduplication", wanted.getDeduplication(), has.getDeduplication());
        flag(mismatches, "encryption", wanted.getEncryption(), has.getEncryption());
        StorageQualityOfService qos = wanted.getStorageQualityOfService();
        StorageQualityOfService hasQos = has.getStorageQualityOfService();
        if (qos != null && !blank(qos.getType()) && !StorageQualityOfService.Type.NONE.name().equalsIgnoreCase(qos.getType())) {
            boolean same = hasQos != null && qos.getType().equalsIgnoreCase(hasQos.getType())
                    && equal(qos.getMaxThroughputIops(), hasQos.getMaxThroughputIops())
                    && equal(qos.getMinThroughputIops(), hasQos.getMinThroughputIops())
                    && (qos.getAdaptiveQoS() == null || qos.getAdaptiveQoS().equalsIgnoreCase(hasQos.getAdaptiveQoS()));
            if (!same) {
                mismatches.add("storageQualityOfService " + describe(hasQos) + ", not " + describe(qos));
            }
        }
        return mismatches;
    }

    private static void text(List<String> mismatches, String name, String wanted, String has) {
        if (!blank(wanted) && !ANY.equalsIgnoreCase(wanted) && !wanted.equalsIgnoreCase(has)) {
            mismatches.add(name + " " + has + ", not " + wanted);
        }
    }

    private static void flag(List<String> mismatches, String name, Boolean wanted, Boolean has) {
        boolean actual = has != null && has.booleanValue();
        if (wanted != null && wanted.booleanValue() != actual) {
            mismatches.add(name + " " + actual + ", not " + wanted);
        }
    }

    private static String describe(StorageQualityOfService qos) {
        if (qos == null || blank(qos.getType())) {
            return StorageQualityOfService.Type.NONE.name();
        }
        return qos.getType() + (qos.getAdaptiveQoS() != null ? " " + qos.getAdaptiveQoS() : "")
                + (qos.getMaxThroughputIops() != null ? " max " + qos.getMaxThroughputIops() + " IOPS" : "")
                + (qos.getMinThroughputIops() != null ? " min " + qos.getMinThroughputIops() + " IOPS" : "");
    }

    /** What the volume has: what it was created with, or what the seed says, with its protocol. */
    private CapabilityProfileDataTupleV2 capabilities(SystemDef system, VolumeDef v) {
        CapabilityProfileDataTupleV2 created = createdCapabilities.get(key(system, v.name));
        if (created != null) {
            return created;
        }
        CapabilityProfileDataTupleV2 seeded = seedCapabilities.get(key(system, v.name));
        CapabilityProfileDataTupleV2 capabilities = seeded == null ? new CapabilityProfileDataTupleV2() : copy(seeded);
        String protocol = "NFS";
        for (LunDef l : system.luns) {
            protocol = v == volumeOf(system, l) ? protocolName(l.protocol) : protocol;
        }
        capabilities.setProtocol(protocol);
        return capabilities;
    }

    private static VolumeDef volumeOf(SystemDef system, LunDef lun) {
        String[] parts = lun.path == null ? new String[0] : lun.path.split("/");
        for (VolumeDef v : system.volumes) {
            if (parts.length > 2 && parts[2].equals(v.name) && equal(v.svm, lun.svm)) {
                return v;
            }
        }
        return null;
    }

    /** The SVM of that name in the added system at that address (a directly added SVM: its own name). */
    private Scope svm(String vserverName, String clusterIp) throws ApiException {
        for (Scope scope : storage.scopes()) {
            SystemDef system = scope.added.system;
            boolean atAddress = clusterIp != null && (clusterIp.equals(scope.added.address) || clusterIp.equals(system.address)
                    || managementAddresses(system).contains(clusterIp));
            String name = scope.svm != null ? scope.svm.name
                    : "DIRECT_VSERVER".equals(system.type) ? system.name : null;
            if (atAddress && name != null && name.equals(vserverName)) {
                return scope;
            }
        }
        throw new ApiException(NvpfApplicationErrorCodes.FlexVolvServerInvalidError.errorCodeLevel(),
                "No SVM " + vserverName + " on an added storage system at " + clusterIp + ".");
    }

    private static Set<String> managementAddresses(SystemDef system) {
        Set<String> addresses = new HashSet<String>();
        for (InterfaceDef lif : system.interfaces) {
            if (lif.svm == null && lif.address != null && lif.role != null && lif.role.endsWith("mgmt")) {
                addresses.add(lif.address);
            }
        }
        return addresses;
    }

    private static String svmAddress(SystemDef system, SvmDef svm) {
        for (InterfaceDef lif : system.interfaces) {
            if (svm.name.equals(lif.svm) && lif.address != null) {
                return lif.address;
            }
        }
        return null;
    }

    private static ProvisioningTargetController target(String id, String name, String address, ControllerTypeEnum type) {
        ProvisioningTargetController target = new ProvisioningTargetController();
        target.setId(id);
        target.setName(name);
        target.setIpAddress(address);
        target.setControllerType(type);
        target.setProvisionable(true);
        target.setErrors(new HashSet<com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningMessage>());
        return target;
    }

    private static boolean serves(List<String> protocols, String protocol) {
        for (String p : protocols) {
            if (sameProtocol(p, protocol)) {
                return true;
            }
        }
        return false;
    }

    /** NFS, ISCSI or FCP, as the REST API names them. */
    private static String protocolName(String protocol) {
        if (protocol == null) {
            return null;
        }
        String name = protocol.trim().toUpperCase(Locale.ROOT);
        return name.startsWith("FC") ? "FCP" : name;
    }

    private static boolean sameProtocol(String a, String b) {
        return a != null && b != null && protocolName(a).equals(protocolName(b));
    }

    private List<SystemDef> systems() {
        List<SystemDef> systems = new ArrayList<SystemDef>();
        for (Scope scope : storage.scopes()) {
            if (scope.svm == null) {
                systems.add(scope.added.system);
            }
        }
        return systems;
    }

    private StorageCapabilityProfileV2 stored(Long id) throws ApiException {
        StorageCapabilityProfileV2 p = id == null ? null : profiles.get(id);
        if (p == null) {
            throw new ApiException(NvpfApplicationErrorCodes.SCPDoesNotExist.errorCodeLevel(),
                    "No storage capability profile has the id " + id + ".");
        }
        return p;
    }

    private StorageCapabilityProfileV2 named(String name) throws ApiException {
        for (StorageCapabilityProfileV2 p : profiles.values()) {
            if (p.getName().equals(name)) {
                return p;
            }
        }
        throw new ApiException(NvpfApplicationErrorCodes.SCPDoesNotExist.errorCodeLevel(),
                "No storage capability profile is named " + name + ".");
    }

    /** By id when it is a number (a profile's name begins with a letter), else by name. */
    private StorageCapabilityProfileV2 byNameOrId(String nameOrId) throws ApiException {
        if (nameOrId != null && nameOrId.matches("[0-9]+")) {
            return stored(Long.valueOf(nameOrId));
        }
        return named(nameOrId);
    }

    private void checkNameFree(String name) throws ApiException {
        for (StorageCapabilityProfileV2 p : profiles.values()) {
            if (p.getName().equalsIgnoreCase(name)) {
                throw new ApiException(NvpfApplicationErrorCodes.ScpCreateProfileInvalidRequest.errorCodeLevel(),
                        "A storage capability profile named " + p.getName() + " already exists.");
            }
        }
    }

    /** A free profile name made of the datastore's name, in the characters a profile name may hold. */
    private String freeName(String datastore) {
        String base = ("AutoGen_" + datastore).replaceAll("[^a-zA-Z0-9_-]", "_").replaceAll("_{2,}", "_");
        base = base.substring(0, Math.min(base.length(), MAX_NAME - 3)).replaceAll("[_-]+$", "");
        String name = base;
        for (int n = 2; !freeName0(name); n++) {
            name = base + "_" + n;
        }
        return name;
    }

    private boolean freeName0(String name) {
        for (StorageCapabilityProfileV2 p : profiles.values()) {
            if (p.getName().equalsIgnoreCase(name)) {
                return false;
            }
        }
        return true;
    }

    /** Capabilities always with a QoS block (type NONE when none was asked for), as modify and clone expect. */
    private static CapabilityProfileDataTupleV2 normalized(CapabilityProfileDataTupleV2 capabilities) {
        CapabilityProfileDataTupleV2 c = capabilities == null ? new CapabilityProfileDataTupleV2() : capabilities;
        if (c.getStorageQualityOfService() == null) {
            c.setStorageQualityOfService(new StorageQualityOfService());
        }
        if (blank(c.getStorageQualityOfService().getType())) {
            c.getStorageQualityOfService().setType(StorageQualityOfService.Type.NONE.name());
        }
        return c;
    }

    /** Sets on the stored capabilities those the change sets. */
    private static void overlay(CapabilityProfileDataTupleV2 stored, CapabilityProfileDataTupleV2 change) {
        stored.setProtocol(change.getProtocol() != null ? change.getProtocol() : stored.getProtocol());
        stored.setPlatformType(change.getPlatformType() != null ? change.getPlatformType() : stored.getPlatformType());
        stored.setSpaceEfficiency(change.getSpaceEfficiency() != null ? change.getSpaceEfficiency() : stored.getSpaceEfficiency());
        stored.setTieringPolicy(change.getTieringPolicy() != null ? change.getTieringPolicy() : stored.getTieringPolicy());
        stored.setCompression(change.getCompression() != null ? change.getCompression() : stored.getCompression());
        stored.setDeduplication(change.getDeduplication() != null ? change.getDeduplication() : stored.getDeduplication());
        stored.setEncryption(change.getEncryption() != null ? change.getEncryption() : stored.getEncryption());
        StorageQualityOfService qos = change.getStorageQualityOfService();
        if (qos != null && !blank(qos.getType())) {
            stored.setStorageQualityOfService(qos);
        }
    }

    /** The version 1 form: QoS as a maximum of IOPS or an adaptive QoS level. */
    private static StorageCapabilityProfile toV1(StorageCapabilityProfileV2 p) {
        StorageCapabilityProfile v1 = new StorageCapabilityProfile();
        v1.setId(p.getId());
        v1.setName(p.getName());
        v1.setDescription(p.getDescription());
        CapabilityProfileDataTupleV2 c = p.getCapabilities();
        CapabilityProfileDataTuple t = new CapabilityProfileDataTuple();
        t.setProtocol(c.getProtocol());
        t.setPlatformType(c.getPlatformType());
        t.setSpaceEfficiency(c.getSpaceEfficiency());
        t.setTieringPolicy(c.getTieringPolicy());
        if (c.getCompression() != null) {
            t.setCompression(c.getCompression().booleanValue());
        }
        if (c.getDeduplication() != null) {
            t.setDeduplication(c.getDeduplication().booleanValue());
        }
        if (c.getEncryption() != null) {
            t.setEncryption(c.getEncryption().booleanValue());
        }
        StorageQualityOfService qos = c.getStorageQualityOfService();
        if (qos != null && qos.getMaxThroughputIops() != null) {
            t.setMaxThroughputIops(qos.getMaxThroughputIops().longValue());
        }
        if (qos != null && qos.getAdaptiveQoS() != null) {
            t.setAdaptiveQoS(qos.getAdaptiveQoS());
        }
        v1.setCapabilities(t);
        return v1;
    }

    private static StorageCapabilityProfileV2 fromV1(StorageCapabilityProfile v1) {
        StorageCapabilityProfileV2 p = new StorageCapabilityProfileV2();
        p.setId(v1 == null ? null : v1.getId());
        p.setName(v1 == null ? null : v1.getName());
        p.setDescription(v1 == null ? null : v1.getDescription());
        p.setCapabilities(v1 == null || v1.getCapabilities() == null ? null : fromV1(v1.getCapabilities()));
        return p;
    }

    private static CapabilityProfileDataTupleV2 fromV1(CapabilityProfileDataTuple t) {
        CapabilityProfileDataTupleV2 c = new CapabilityProfileDataTupleV2();
        c.setProtocol(t.getProtocol());
        c.setPlatformType(t.getPlatformType());
        c.setSpaceEfficiency(t.getSpaceEfficiency());
        c.setTieringPolicy(t.getTieringPolicy());
        c.setCompression(t.isCompression());
        c.setDeduplication(t.isDeduplication());
        c.setEncryption(t.isEncryption());
        StorageQualityOfService qos = new StorageQualityOfService();
        if (!blank(t.getAdaptiveQoS())) {
            qos.setType(StorageQualityOfService.Type.ADAPTIVE_QOS.name());
            qos.setAdaptiveQoS(t.getAdaptiveQoS());
        } else if (t.getMaxThroughputIops() != null && t.getMaxThroughputIops().longValue() > 0) {
            qos.setType(StorageQualityOfService.Type.QOS.name());
            qos.setMaxThroughputIops(t.getMaxThroughputIops());
        } else if (t.getMaxThroughputIops() != null) {
            qos.setType(StorageQualityOfService.Type.NONE.name());
        }
        c.setStorageQualityOfService(qos.getType() == null ? null : qos);
        return c;
    }

    /** The seed's {@code capabilities} of its volumes (what StorageState does not read), by volume key. */
    private static Map<String, CapabilityProfileDataTupleV2> readSeedCapabilities() {
        Map<String, CapabilityProfileDataTupleV2> capabilities = new HashMap<String, CapabilityProfileDataTupleV2>();
        File file = new File(StorageState.SEED);
        try (InputStream in = file.isFile() ? new FileInputStream(file)
                : ProfileState.class.getClassLoader().getResourceAsStream(StorageState.SEED)) {
            if (in == null) {
                return capabilities;
            }
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            SeedCapabilities seed = new Gson().fromJson(reader, SeedCapabilities.class);
            for (SeedCapabilities.SystemCapabilities s : seed == null ? new ArrayList<SeedCapabilities.SystemCapabilities>()
                    : seed.storageSystems) {
                for (SeedCapabilities.VolumeCapabilities v : s.volumes) {
                    if (v.capabilities != null) {
                        capabilities.put(s.id + "/" + v.name, v.capabilities);
                    }
                }
            }
            return capabilities;
        } catch (IOException e) {
            throw new IllegalStateException("services stand-in: cannot read " + StorageState.SEED + ": " + e.getMessage(), e);
        }
    }

    private static final class SeedCapabilities {
        List<SystemCapabilities> storageSystems = new ArrayList<SystemCapabilities>();

        static final class SystemCapabilities {
            String id;
            List<VolumeCapabilities> volumes = new ArrayList<VolumeCapabilities>();
        }

        static final class VolumeCapabilities {
            String name;
            CapabilityProfileDataTupleV2 capabilities;
        }
    }

    private static String key(SystemDef system, String volume) {
        return system.id + "/" + volume;
    }

    static String qualified(String moref) {
        return moref.contains(":") ? moref : "Datastore:" + moref;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    private static String join(List<String> parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            text.append(text.length() == 0 ? "" : "; ").append(part);
        }
        return text.toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends java.io.Serializable> T copy(T object) {
        return object == null ? null : (T) SerializationUtils.clone(object);
    }
}
