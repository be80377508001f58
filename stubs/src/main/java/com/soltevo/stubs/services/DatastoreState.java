/*
 * Part of a stand-in for the remote services of the storage-management sub-plugins
 * (KaminoApiService, ExoforceApiService), which are separate server products that cannot be had
 * here. This is what those services do with traditional (NFS and VMFS) datastores: a datastore is
 * a volume (NFS) or a LUN in a volume (VMFS) on an added storage system (StorageState), mounted
 * on hosts of vCenter (here the vCenter stand-in, changed under the caller's session).
 */
package com.soltevo.stubs.services;

import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.api.model.datastore.Datastore;
import com.soltevo.nvpf.api.model.datastore.ResizeDatastoreInfo;
import com.soltevo.nvpf.api.model.datastore.TraditionalDatastore;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningDatastoreSpec;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningMessage;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningTargetAggregate;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningTargetControllerDetail;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningTargetStoragePod;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningTargetVolume;
import com.soltevo.nvpf.api.model.storagesystem.Lun;
import com.soltevo.nvpf.api.model.storagesystem.NasDetails;
import com.soltevo.nvpf.api.model.storagesystem.SanDetails;
import com.soltevo.nvpf.api.model.storagesystem.Volume;
import com.soltevo.nvpf.api.model.virtualmachine.VirtualMachine;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.DatastoreCluster;
import com.soltevo.stubs.services.StorageState.AggregateDef;
import com.soltevo.stubs.services.StorageState.InterfaceDef;
import com.soltevo.stubs.services.StorageState.LunDef;
import com.soltevo.stubs.services.StorageState.Scope;
import com.soltevo.stubs.services.StorageState.SystemDef;
import com.soltevo.stubs.services.StorageState.VolumeDef;
import com.vmware.vijava.vim25.DatastoreHostMount;
import com.vmware.vijava.vim25.DatastoreSummary;
import com.vmware.vijava.vim25.HostNasVolumeSpec;
import com.vmware.vijava.vim25.HostVmfsSpec;
import com.vmware.vijava.vim25.VmfsDatastoreCreateSpec;
import com.vmware.vijava.vim25.VmfsDatastoreExpandSpec;
import com.vmware.vijava.vim25.mo.HostSystem;
import com.vmware.vijava.vim25.mo.ManagedEntity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Traditional datastores. Which datastore a volume or LUN backs is its {@code datastore} (the
 * vCenter datastore's name), as in the seed; what the services provision is added to the storage
 * system's volumes and LUNs the same way, so the storage system lists it too. Space: a thick
 * volume takes its size from its aggregate, a thick LUN its size from its volume; thin ones take
 * nothing. Storage is changed synchronized on the StorageState, vCenter outside that lock.
 */
final class DatastoreState {

    static final long MB = 1024L * 1024L;
    static final double GB = 1024d * MB;
    /** The largest LUN (16 TB) and volume (100 TB) the storage systems make. */
    static final long MAX_LUN = 16L * 1024 * 1024 * MB;
    static final long MAX_VOLUME = 100L * 1024 * 1024 * MB;
    /** The text the REST layer shows as an online volume or qtree (nvpf-messages datastore.nfs.state.online). */
    static final String ONLINE = "Datastore NFS state online";
    /**
     * The message the services send when a datastore is on no added storage system: the token the
     * REST layer compares with (DatastoreUtil.NOT_NETAPP_DATASTORE).
     */
    static final String NOT_OURS = "notNetAppDatastoreError";

    private static final Map<StorageState, DatastoreState> ALL = new WeakHashMap<StorageState, DatastoreState>();

    /** The datastores of the services that share this storage state. */
    static synchronized DatastoreState of(StorageState storage) {
        DatastoreState d = ALL.get(storage);
        if (d == null) {
            d = new DatastoreState(storage);
            ALL.put(storage, d);
        }
        return d;
    }

    final StorageState storage;
    /** Thin volumes and LUNs ("vol:" or "lun:", the system's id, the name or path). */
    private final Set<String> thin = new HashSet<String>();
    /** Volumes made to hold one LUN, deleted with it. */
    private final Set<String> wrappers = new HashSet<String>();
    private final AtomicInteger provisioning = new AtomicInteger();

    private DatastoreState(StorageState storage) {
        this.storage = storage;
    }

    /** What backs a traditional datastore: the SVM, its volume and, for VMFS, its LUN. */
    static final class Backing {
        final Scope scope;
        final VolumeDef volume;
        final LunDef lun;

        Backing(Scope scope, VolumeDef volume, LunDef lun) {
            this.scope = scope;
            this.volume = volume;
            this.lun = lun;
        }

        boolean nfs() {
            return lun == null;
        }
    }

    boolean isProvisioning() {
        return provisioning.get() > 0;
    }

    // ------------------------------------------------------------------ SVMs

    /** The added SVMs: those of the clusters and the SVMs added directly. */
    List<Scope> svms() {
        List<Scope> list = new ArrayList<Scope>();
        for (Scope s : storage.scopes()) {
            if (s.svm != null || "DIRECT_VSERVER".equals(s.added.system.type)) {
                list.add(s);
            }
        }
        return list;
    }

    Scope svm(String svmId) throws ApiException {
        for (Scope s : svms()) {
            if (svmId(s).equals(svmId)) {
                return s;
            }
        }
        throw new ApiException(NvpfApplicationErrorCodes.InvalidSVMId.errorCodeLevel(),
                "No SVM with id " + svmId + " has been added.");
    }

    /** The SVM of that name on the storage system that answers at the address. */
    Scope svmAt(String address, String svmName) throws ApiException {
        for (Scope s : svms()) {
            if (svmName(s).equals(svmName) && answersAt(s, address)) {
                return s;
            }
        }
        throw new ApiException(NvpfApplicationErrorCodes.ControllerNotFoundException.errorCodeLevel(),
                "No SVM " + svmName + " on an added storage system at " + address);
    }

    static boolean answersAt(Scope s, String address) {
        if (address == null) {
            return false;
        }
        SystemDef sys = s.added.system;
        if (address.equals(s.added.address) || address.equals(sys.address)) {
            return true;
        }
        for (InterfaceDef lif : sys.interfaces) {
            if (address.equals(lif.address) && lif.role != null && lif.role.endsWith("mgmt")) {
                return true;
            }
        }
        return false;
    }

    static String svmId(Scope s) {
        return s.svm == null ? s.added.system.id : s.svm.id;
    }

    static String svmName(Scope s) {
        return s.svm == null ? s.added.system.name : s.svm.name;
    }

    /** Whether a volume, LUN or LIF of the system (svm: its SVM's name, or null) belongs to this SVM. */
    static boolean owns(Scope s, String svm) {
        return s.svm == null ? svm == null : s.svm.name.equals(svm);
    }

    /** Whether the SVM serves the protocol (NFS, NFS41, iSCSI or FCP, in any case). */
    static boolean serves(Scope s, String protocol) {
        String wanted = protocol.toUpperCase().startsWith("NFS") ? "NFS" : protocol.toUpperCase();
        for (String p : s.svm == null ? s.added.system.protocols : s.svm.protocols) {
            String have = p.toUpperCase().startsWith("FC") ? "FCP" : p.toUpperCase();
            if (have.equals(wanted)) {
                return true;
            }
        }
        return false;
    }

    /** The address of a data interface of the SVM that serves NFS, or null. */
    static String nfsAddress(Scope s) {
        for (InterfaceDef lif : s.added.system.interfaces) {
            if (owns(s, lif.svm) && "data".equals(lif.role)) {
                for (String p : lif.protocols) {
                    if (p.toLowerCase().startsWith("nfs")) {
                        return lif.address;
                    }
                }
            }
        }
        return null;
    }

    static AggregateDef aggregate(Scope s, String name) {
        for (AggregateDef a : s.added.system.aggregates) {
            if (a.name.equals(name)) {
                return a;
            }
        }
        return null;
    }

    static VolumeDef volume(Scope s, String name) {
        for (VolumeDef v : s.added.system.volumes) {
            if (owns(s, v.svm) && v.name.equals(name)) {
                return v;
            }
        }
        return null;
    }

    /** The volume a LUN is in (its path is /vol/<volume>/<lun>). */
    static VolumeDef volumeOf(Scope s, LunDef lun) {
        String[] parts = lun.path.split("/");
        return parts.length > 2 ? volume(s, parts[2]) : null;
    }

    boolean thinVolume(Scope s, VolumeDef v) {
        synchronized (storage) {
            return thin.contains("vol:" + s.added.system.id + "/" + v.name);
        }
    }

    boolean thinLun(Scope s, LunDef l) {
        synchronized (storage) {
            return thin.contains("lun:" + s.added.system.id + l.path);
        }
    }

    /** Marks a volume made elsewhere (a FlexVol of a VVol datastore) thin, or (thin false) forgets it. */
    void markThin(Scope s, VolumeDef v, boolean thinVolume) {
        synchronized (storage) {
            if (thinVolume) {
                thin.add("vol:" + s.added.system.id + "/" + v.name);
            } else {
                thin.remove("vol:" + s.added.system.id + "/" + v.name);
            }
        }
    }

    /** Bytes of the volume not yet given to its LUNs (thick) or its files. */
    static long volumeFree(VolumeDef v) {
        return Math.max(0, v.size - v.used);
    }

    // ------------------------------------------------------------------ which datastore is where

    /** The storage behind the datastore of that name, or null when no added system backs it. */
    Backing backing(String datastoreName) {
        if (datastoreName == null) {
            return null;
        }
        synchronized (storage) {
            for (Scope s : svms()) {
                for (LunDef l : s.added.system.luns) {
                    if (owns(s, l.svm) && datastoreName.equals(l.datastore)) {
                        return new Backing(s, volumeOf(s, l), l);
                    }
                }
                for (VolumeDef v : s.added.system.volumes) {
                    if (owns(s, v.svm) && datastoreName.equals(v.datastore)) {
                        return new Backing(s, v, null);
                    }
                }
            }
        }
        return null;
    }

    /** The storage behind a traditional datastore; fails with notNetAppDatastoreError for any other. */
    Backing backing(com.vmware.vijava.vim25.mo.Datastore ds) throws ApiException {
        Backing b = "VVOL".equals(ds.getSummary().getType()) ? null : backing(ds.getName());
        if (b == null) {
            // the message is the token alone, which the REST layer compares whole
            throw new ApiException(NvpfApplicationErrorCodes.NotNetappDatastore.errorCodeLevel(), NOT_OURS);
        }
        return b;
    }

    /** The hosts that mount the datastore. */
    static List<HostSystem> mountedOn(com.vmware.vijava.vim25.mo.Datastore ds) throws ApiException {
        List<HostSystem> hosts = new ArrayList<HostSystem>();
        for (DatastoreHostMount m : ds.getHost()) {
            hosts.add(Inventory.host(m.getKey().getType() + ":" + m.getKey().getVal()));
        }
        return hosts;
    }

    static boolean mountedOn(com.vmware.vijava.vim25.mo.Datastore ds, HostSystem host) {
        for (DatastoreHostMount m : ds.getHost()) {
            if (m.getKey().getVal().equals(host.getMOR().getVal())) {
                return true;
            }
        }
        return false;
    }

    /** A VMFS datastore's volume UUID, from its url (ds:///vmfs/volumes/<uuid>/). */
    static String vmfsUuid(com.vmware.vijava.vim25.mo.Datastore ds) {
        String[] parts = ds.getSummary().getUrl().split("/");
        return parts[parts.length - 1];
    }

    // ------------------------------------------------------------------ provisioning

    /**
     * Makes the volume (and for VMFS the LUN) on the SVM and mounts the datastore on every
     * connected host of the target; undone when vCenter refuses.
     */
    Boolean create(String svmId, ProvisioningDatastoreSpec spec) throws ApiException {
        provisioning.incrementAndGet();
        try {
            return doCreate(svmId, spec);
        } finally {
            provisioning.decrementAndGet();
        }
    }

    private Boolean doCreate(String svmId, ProvisioningDatastoreSpec spec) throws ApiException {
        String name = spec.getDatastoreName();
        String type = spec.getDatastoreType() == null ? "" : spec.getDatastoreType().toUpperCase();
        boolean nfs = type.startsWith("NFS");
        if (name == null || name.trim().isEmpty() || !(nfs || type.startsWith("VMFS"))) {
            throw new ApiException(NvpfApplicationErrorCodes.InvalidInputError.errorCodeLevel(),
                    "A datastore needs a name and the type NFS, NFS41, VMFS or VMFS6, not " + type);
        }
        String protocol = nfs ? "NFS" : String.valueOf(spec.getDatastoreProtocol()).toUpperCase();
        if (!nfs && !"ISCSI".equals(protocol) && !"FCP".equals(protocol)) {
            throw new ApiException(NvpfApplicationErrorCodes.InvalidInputError.errorCodeLevel(),
                    "A VMFS datastore is reached over iSCSI or FCP, not " + protocol);
        }
        if (spec.getSizeInMB() == null || spec.getSizeInMB().longValue() <= 0) {
            throw new ApiException(NvpfApplicationErrorCodes.InvalidInputError.errorCodeLevel(),
                    "A datastore needs a size");
        }
        Scope scope = svm(svmId);
        if (!serves(scope, protocol) || (nfs && nfsAddress(scope) == null)) {
            throw new ApiException(NvpfApplicationErrorCodes.InvalidSVMId.errorCodeLevel(),
                    "The SVM " + svmName(scope) + " does not serve " + protocol);
        }
        ManagedEntity target = Inventory.entity(spec.getTargetMor());
        if (target == null) {
            throw new ApiException(NvpfApplicationErrorCodes.InvalidTargetMoref.errorCodeLevel(),
                    "No target " + spec.getTargetMor() + " in vCenter");
        }
        List<HostSystem> hosts = new ArrayList<HostSystem>();
        for (HostSystem h : Inventory.hosts(target)) {
            if (Inventory.connected(h)) {
                if (!Inventory.licensed(h, protocol) || ("VMFS6".equals(type) && !Inventory.vmfs6(h))) {
                    throw new ApiException(NvpfApplicationErrorCodes.GetLicenceError.errorCodeLevel(), "The host "
                            + h.getName() + " cannot mount a " + type + " datastore over " + protocol);
                }
                hosts.add(h);
            }
        }
        if (hosts.isEmpty()) {
            throw new ApiException(NvpfApplicationErrorCodes.InvalidTargetMoref.errorCodeLevel(),
                    "No connected host below " + spec.getTargetMor());
        }
        if (Inventory.datastoreNamed(name) != null) {
            throw new ApiException(NvpfApplicationErrorCodes.DuplicateDatastoreName.errorCodeLevel(),
                    "A datastore named " + name + " already exists");
        }
        Backing b = allocate(scope, spec, name, nfs, protocol, spec.getSizeInMB().longValue() * MB);
        try {
            for (HostSystem h : hosts) {
                mount(b, name, type, h);
            }
            if (spec.getPodMoref() != null && !spec.getPodMoref().trim().isEmpty()) {
                ManagedEntity pod = Inventory.entity(spec.getPodMoref());
                if (!(pod instanceof com.vmware.vijava.vim25.mo.StoragePod)) {
                    throw new ApiException(NvpfApplicationErrorCodes.InvalidTargetMoref.errorCodeLevel(),
                            "No datastore cluster " + spec.getPodMoref() + " in vCenter");
                }
                try {
                    ((com.vmware.vijava.vim25.mo.StoragePod) pod).moveIntoFolder_Task(
                            new ManagedEntity[] {Inventory.datastoreNamed(name)});
                } catch (java.rmi.RemoteException e) {
                    throw Inventory.fault(e);
                }
            }
        } catch (ApiException e) {
            undo(name, b);
            throw e;
        } catch (RuntimeException e) {
            undo(name, b);
            throw e;
        }
        return Boolean.TRUE;
    }

    private void undo(String name, Backing b) {
        try {
            com.vmware.vijava.vim25.mo.Datastore ds = Inventory.datastoreNamed(name);
            if (ds != null) {
                removeFromVCenter(ds);
            }
        } catch (Exception ignored) {
            // the storage is released even when vCenter keeps what it made
        }
        release(b);
    }

    /** Makes the volume (new, named after the datastore, or an existing one for a LUN) and the LUN. */
    private Backing allocate(Scope scope, ProvisioningDatastoreSpec spec, String name, boolean nfs, String protocol,
            long bytes) throws ApiException {
        synchronized (storage) {
            SystemDef sys = scope.added.system;
            String svmName = scope.svm == null ? null : scope.svm.name;
            boolean thinProvision = spec.isThinProvision();
            if (bytes > (nfs ? MAX_VOLUME : MAX_LUN)) {
                throw new ApiException(NvpfApplicationErrorCodes.InvalidInputError.errorCodeLevel(),
                        "A " + (nfs ? "volume" : "LUN") + " holds at most " + (nfs ? MAX_VOLUME : MAX_LUN) / MB + " MB");
            }
            VolumeDef vol;
            boolean newVolume = nfs || spec.isWrapperVol();
            if (newVolume) {
                AggregateDef aggr = aggregate(scope, spec.getContainerName());
                if (aggr == null) {
                    throw new ApiException(NvpfApplicationErrorCodes.InvalidAggregate.errorCodeLevel(),
                            "No aggregate " + spec.getContainerName() + " on " + sys.name);
                }
                for (VolumeDef v : sys.volumes) {
                    if (v.name.equals(name) && owns(scope, v.svm)) {
                        throw new ApiException(NvpfApplicationErrorCodes.ValidateLunVolume.errorCodeLevel(),
                                "A volume named " + name + " already exists on " + svmName(scope));
                    }
                }
                long volBytes = nfs ? bytes : bytes + bytes * scope.added.volumeWrapperBuffer / 100;
                if (!thinProvision && aggr.free < volBytes) {
                    throw new ApiException(NvpfApplicationErrorCodes.DatastoreAggrSizeExceed.errorCodeLevel(),
                            "The aggregate " + aggr.name + " has " + aggr.free / MB + " MB free, not " + volBytes / MB);
                }
                vol = new VolumeDef();
                vol.name = name;
                vol.svm = svmName;
                vol.aggregate = aggr.name;
                vol.size = volBytes;
                vol.used = 0;
                vol.datastore = nfs ? name : null;
                sys.volumes.add(vol);
                aggr.free -= thinProvision ? 0 : volBytes;
                if (thinProvision) {
                    thin.add("vol:" + sys.id + "/" + vol.name);
                }
                if (!nfs) {
                    wrappers.add(sys.id + "/" + vol.name);
                }
            } else {
                vol = volume(scope, spec.getContainerName());
                if (vol == null) {
                    throw new ApiException(NvpfApplicationErrorCodes.VolumeNameInvalid.errorCodeLevel(),
                            "No volume " + spec.getContainerName() + " on " + svmName(scope));
                }
                if (vol.datastore != null) {
                    throw new ApiException(NvpfApplicationErrorCodes.VolumeNameInvalid.errorCodeLevel(),
                            "The volume " + vol.name + " backs the NFS datastore " + vol.datastore);
                }
                if (!thinProvision && volumeFree(vol) < bytes) {
                    throw new ApiException(NvpfApplicationErrorCodes.DatastoreSizeExceedThinProvSizeVolume.errorCodeLevel(),
                            "The volume " + vol.name + " has " + volumeFree(vol) / MB + " MB free, not " + bytes / MB);
                }
            }
            LunDef lun = null;
            if (!nfs) {
                lun = new LunDef();
                lun.path = "/vol/" + vol.name + "/" + name;
                lun.svm = svmName;
                lun.protocol = "ISCSI".equals(protocol) ? "iSCSI" : "FCP";
                lun.size = bytes;
                lun.used = 0;
                lun.datastore = name;
                sys.luns.add(lun);
                vol.used += thinProvision ? 0 : bytes;
                if (thinProvision) {
                    thin.add("lun:" + sys.id + lun.path);
                }
            }
            return new Backing(scope, vol, lun);
        }
    }

    /** Deletes the LUN and the volume it was made in (or the NFS volume), giving the space back. */
    private void release(Backing b) {
        synchronized (storage) {
            SystemDef sys = b.scope.added.system;
            boolean deleteVolume = b.nfs();
            if (b.lun != null) {
                sys.luns.remove(b.lun);
                b.volume.used -= thin.remove("lun:" + sys.id + b.lun.path) ? 0 : b.lun.size;
                boolean lastLun = true;
                for (LunDef l : sys.luns) {
                    lastLun &= !(owns(b.scope, l.svm) && b.volume == volumeOf(b.scope, l));
                }
                deleteVolume = lastLun && (wrappers.remove(sys.id + "/" + b.volume.name)
                        || b.scope.added.deleteVolumeIfLastLun);
            }
            if (deleteVolume && sys.volumes.remove(b.volume)) {
                AggregateDef aggr = aggregate(b.scope, b.volume.aggregate);
                boolean thinVol = thin.remove("vol:" + sys.id + "/" + b.volume.name);
                if (aggr != null && !thinVol) {
                    aggr.free = Math.min(aggr.size, aggr.free + b.volume.size);
                }
            }
        }
    }

    // ------------------------------------------------------------------ before provisioning

    /** The name of the vCenter entity the moref names, or null when there is none. */
    static String destinationName(String moref) throws ApiException {
        ManagedEntity e = Inventory.entity(moref);
        return e == null ? null : e.getName();
    }

    /**
     * The hosts below the entity whose license lacks NFS, iSCSI or FCP, or whose version has no
     * VMFS 6; each message names the host and what it lacks.
     */
    static Map<String, List<ProvisioningMessage>> licensingErrors(String moref) throws ApiException {
        ManagedEntity target = Inventory.entity(moref);
        if (target == null) {
            throw new ApiException("Error while trying to getLicensingErrors");
        }
        List<ProvisioningMessage> nfs = new ArrayList<ProvisioningMessage>();
        List<ProvisioningMessage> iscsi = new ArrayList<ProvisioningMessage>();
        List<ProvisioningMessage> fcp = new ArrayList<ProvisioningMessage>();
        List<ProvisioningMessage> vmfs6 = new ArrayList<ProvisioningMessage>();
        for (HostSystem h : Inventory.hosts(target)) {
            if (!Inventory.licensed(h, "NFS")) {
                nfs.add(new ProvisioningMessage(h.getName(), "NFS"));
            }
            if (!Inventory.licensed(h, "ISCSI")) {
                iscsi.add(new ProvisioningMessage(h.getName(), "iSCSI"));
            }
            if (!Inventory.licensed(h, "FCP")) {
                fcp.add(new ProvisioningMessage(h.getName(), "FCP"));
            }
            if (!Inventory.vmfs6(h)) {
                vmfs6.add(new ProvisioningMessage(h.getName(), Inventory.version(h)));
            }
        }
        Map<String, List<ProvisioningMessage>> errors = new LinkedHashMap<String, List<ProvisioningMessage>>();
        errors.put("hostWithNFSLicensingErrors", nfs);
        errors.put("hostWithISCSILicensingErrors", iscsi);
        errors.put("hostWithFCPLicensingErrors", fcp);
        errors.put("hostWithVMFS6LicensingErrors", vmfs6);
        return errors;
    }

    /**
     * Where on the SVM a datastore of the type can go, for the target: the aggregates of its
     * storage system with their free space (one with too little for the smallest datastore carries
     * an error), for VMFS the SVM's volumes a LUN can go in, the sizes allowed, and the datastore
     * clusters of the target's datacenter. The SVM must serve the protocol (and the profile's
     * protocol, when one is given, must be it).
     */
    ProvisioningTargetControllerDetail targetDetail(String svmId, String clusterId, String targetMoref,
            String datastoreType, String protocol, String profileProtocol) throws ApiException {
        Scope s = svm(svmId);
        if (clusterId != null && !clusterId.trim().isEmpty() && !clusterId.equals(s.added.system.id)) {
            throw new ApiException(NvpfApplicationErrorCodes.InvalidClusterId.errorCodeLevel(),
                    "The SVM " + svmName(s) + " is not part of the storage system " + clusterId);
        }
        boolean nfs = "NFS".equalsIgnoreCase(datastoreType);
        if (profileProtocol != null && !profileProtocol.trim().isEmpty() && !"ANY".equalsIgnoreCase(profileProtocol)
                && !profileProtocol.equalsIgnoreCase(protocol)) {
            throw new ApiException("policyError: the profile asks for " + profileProtocol + ", not " + protocol);
        }
        if (nfs && (!serves(s, "NFS") || nfsAddress(s) == null)) {
            throw new ApiException("nfsNotAvailableWarning: " + svmName(s) + " serves no NFS");
        }
        if (!nfs && !serves(s, protocol)) {
            throw new ApiException(("ISCSI".equalsIgnoreCase(protocol) ? "noUsableIscsiInterfacesWarning"
                    : "cannotProvisionStorageError") + ": " + svmName(s) + " serves no " + protocol);
        }
        ManagedEntity target = Inventory.entity(targetMoref);
        if (target == null) {
            throw new ApiException(NvpfApplicationErrorCodes.InvalidTargetMoref.errorCodeLevel(),
                    "No target " + targetMoref + " in vCenter");
        }
        ProvisioningTargetControllerDetail detail = new ProvisioningTargetControllerDetail();
        List<ProvisioningTargetAggregate> aggregates = new ArrayList<ProvisioningTargetAggregate>();
        List<ProvisioningTargetVolume> volumes = new ArrayList<ProvisioningTargetVolume>();
        long maxFree = 0;
        synchronized (storage) {
            for (AggregateDef a : s.added.system.aggregates) {
                ProvisioningTargetAggregate t = new ProvisioningTargetAggregate();
                t.setId(StorageState.id(s.added.system, "aggregate", a.name));
                t.setName(a.name);
                t.setFreeSpaceInMB(a.free / (double) MB);
                if (a.free < 1024 * MB) {
                    Set<ProvisioningMessage> errors = new HashSet<ProvisioningMessage>();
                    ProvisioningMessage m = new ProvisioningMessage(a.name);
                    m.setMessage("cannotGuaranteeSpaceError");
                    errors.add(m);
                    t.setErrors(errors);
                }
                aggregates.add(t);
                maxFree = Math.max(maxFree, a.free);
            }
            if (!nfs) {
                for (VolumeDef v : s.added.system.volumes) {
                    if (owns(s, v.svm) && v.datastore == null) {
                        ProvisioningTargetVolume t = new ProvisioningTargetVolume();
                        t.setName(v.name);
                        t.setFreeSpaceInMB(volumeFree(v) / (double) MB);
                        t.setSizeAvailable(volumeFree(v) / (double) MB);
                        t.setSizeTotal(v.size);
                        volumes.add(t);
                    }
                }
            }
            detail.setVolumeWrapperBuffer(s.added.volumeWrapperBuffer);
        }
        long max = nfs ? MAX_VOLUME : MAX_LUN;
        detail.setAggregates(aggregates);
        detail.setVolumes(volumes);
        detail.setMinSize(1024);
        detail.setThinProvisionMinSize(1024);
        detail.setDefaultSize(Math.min(10240, maxFree / MB));
        detail.setDefaultDatastoreSize(detail.getDefaultSize());
        detail.setMaxSize(Math.min(max, maxFree) / (double) MB);
        detail.setThinProvisionMaxSize(max / (double) MB);
        detail.setMaxDatastoreSize(max / (double) MB);
        detail.setMaxSizeForVolume(Math.min(MAX_VOLUME, maxFree) / (double) MB);
        detail.setThinProvisionMaxSizeForVolume(MAX_VOLUME / (double) MB);
        detail.setDefaultIncrementSize(1024);
        detail.setMaxIncrementSize(max / (double) MB);
        detail.setShowBlockSizeList(!nfs);
        List<ProvisioningTargetStoragePod> pods = new ArrayList<ProvisioningTargetStoragePod>();
        for (DatastoreCluster c : datastoreClusters(target, nfs ? "NFS" : "VMFS")) {
            ProvisioningTargetStoragePod pod = new ProvisioningTargetStoragePod();
            pod.setName(c.getDatastoreClusterName());
            pod.setMoref(c.getDatastoreClusterMoref());
            pod.setDatastoreType(c.getDatastoreType());
            pods.add(pod);
        }
        detail.setDatastoreClusters(pods);
        detail.setProvisioningControllerDestinationName(target.getName());
        return detail;
    }

    /**
     * Whether a volume (NFS) or LUN (VMFS) that a new datastore of this name would make is there
     * already on the SVM: for VMFS in the given volume, or anywhere when none is given.
     */
    boolean nameTaken(String datastoreName, String svmId, String datastoreType, String volumeName)
            throws ApiException {
        Scope s = svm(svmId);
        synchronized (storage) {
            boolean vmfs = "VMFS".equalsIgnoreCase(datastoreType);
            if (!vmfs || volumeName == null || volumeName.trim().isEmpty()) {
                if (volume(s, datastoreName) != null) {
                    return true;
                }
            }
            if (vmfs) {
                for (LunDef l : s.added.system.luns) {
                    boolean inVolume = volumeName == null || volumeName.trim().isEmpty()
                            || l.path.startsWith("/vol/" + volumeName + "/");
                    if (owns(s, l.svm) && inVolume && l.path.endsWith("/" + datastoreName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    static List<DatastoreCluster> datastoreClusters(String targetMoref, String datastoreType) throws ApiException {
        ManagedEntity target = Inventory.entity(targetMoref);
        if (target == null) {
            throw new ApiException(NvpfApplicationErrorCodes.InvalidTargetMoref.errorCodeLevel(),
                    "No target " + targetMoref + " in vCenter");
        }
        return datastoreClusters(target, datastoreType);
    }

    /**
     * The datastore clusters (storage pods) of the target's datacenter that hold datastores of the
     * type (NFS or VMFS) or none yet.
     */
    static List<DatastoreCluster> datastoreClusters(ManagedEntity target, String datastoreType) throws ApiException {
        ManagedEntity root = Inventory.datacenter(target);
        List<DatastoreCluster> list = new ArrayList<DatastoreCluster>();
        for (ManagedEntity pod : Inventory.below(root == null ? VCenterSession.open().getRootFolder() : root,
                "StoragePod")) {
            if (!"StoragePod".equals(pod.getMOR().getType())) {
                continue;
            }
            boolean fits = true;
            for (ManagedEntity e : Inventory.below(pod, "Datastore")) {
                String type = String.valueOf(((com.vmware.vijava.vim25.mo.Datastore) e).getSummary().getType());
                fits &= type.toUpperCase().startsWith(datastoreType.toUpperCase());
            }
            if (fits) {
                DatastoreCluster c = new DatastoreCluster();
                c.setDatastoreClusterName(pod.getName());
                c.setDatastoreClusterMoref(pod.getMOR().getVal());
                c.setDatastoreType(datastoreType.toUpperCase());
                list.add(c);
            }
        }
        return list;
    }

    // ------------------------------------------------------------------ vCenter

    /** Mounts the datastore on the host: the NFS export, or the VMFS volume (made on its LUN the first time). */
    void mount(Backing b, String name, String type, HostSystem host) throws ApiException {
        try {
            if (b.nfs()) {
                HostNasVolumeSpec spec = new HostNasVolumeSpec();
                spec.setRemoteHost(nfsAddress(b.scope));
                spec.setRemotePath("/" + b.volume.name);
                spec.setLocalPath(name);
                spec.setAccessMode("readWrite");
                spec.setType(type != null && type.toUpperCase().startsWith("NFS41") ? "NFS41" : "NFS");
                spec.setCapacity(b.volume.size);
                host.getHostDatastoreSystem().createNasDatastore(spec);
            } else {
                com.vmware.vijava.vim25.mo.Datastore existing = Inventory.datastoreNamed(name);
                if (existing == null) {
                    HostVmfsSpec vmfs = new HostVmfsSpec();
                    vmfs.setVolumeName(name);
                    vmfs.setMajorVersion("VMFS6".equalsIgnoreCase(type) ? 6 : 5);
                    VmfsDatastoreCreateSpec spec = new VmfsDatastoreCreateSpec();
                    spec.setDiskUuid(b.lun.path);
                    spec.setVmfs(vmfs);
                    spec.setCapacity(b.lun.size);
                    host.getHostDatastoreSystem().createVmfsDatastore(spec);
                } else {
                    host.getHostStorageSystem().mountVmfsVolume(vmfsUuid(existing));
                }
            }
        } catch (ApiException e) {
            throw e;
        } catch (Exception e) {
            throw Inventory.fault(e);
        }
    }

    /** Unmounts the datastore from the host (an NFS or VVol datastore mounted nowhere else goes). */
    static void unmount(com.vmware.vijava.vim25.mo.Datastore ds, HostSystem host) throws ApiException {
        if (!mountedOn(ds, host)) {
            throw new ApiException(NvpfApplicationErrorCodes.UnMountDatastoreError.errorCodeLevel(),
                    ds.getName() + " is not mounted on " + host.getName());
        }
        try {
            if ("VMFS".equals(ds.getSummary().getType())) {
                host.getHostStorageSystem().unmountVmfsVolume(vmfsUuid(ds));
            } else {
                host.getHostDatastoreSystem().removeDatastore(ds);
            }
        } catch (Exception e) {
            throw Inventory.fault(e);
        }
    }

    /** Removes the datastore from every host that mounts it, and so from vCenter. */
    static void removeFromVCenter(com.vmware.vijava.vim25.mo.Datastore ds) throws ApiException {
        try {
            for (HostSystem h : mountedOn(ds)) {
                if ("VMFS".equals(ds.getSummary().getType())) {
                    h.getHostDatastoreSystem().removeDatastore(ds);
                    return;
                }
                h.getHostDatastoreSystem().removeDatastore(ds);
            }
        } catch (ApiException e) {
            throw e;
        } catch (Exception e) {
            throw Inventory.fault(e);
        }
    }

    /** Mounts a traditional datastore of vCenter on another host. */
    void mountOn(com.vmware.vijava.vim25.mo.Datastore ds, HostSystem host) throws ApiException {
        Backing b = backing(ds);
        if (mountedOn(ds, host)) {
            throw new ApiException(NvpfApplicationErrorCodes.MountDatastoreError.errorCodeLevel(),
                    ds.getName() + " is already mounted on " + host.getName());
        }
        mount(b, ds.getName(), ds.getSummary().getType(), host);
    }

    /** Unmounts the datastore from every host and deletes its storage; VMs on it stop it unless forced. */
    void destroy(com.vmware.vijava.vim25.mo.Datastore ds, boolean force) throws ApiException {
        Backing b = backing(ds);
        int vms = ds.getVm().length;
        if (vms > 0 && !force) {
            throw new ApiException(NvpfApplicationErrorCodes.DeleteVvolDatastoreError.errorCodeLevel(),
                    ds.getName() + " holds " + vms + " virtual machine(s); delete it with force-delete");
        }
        removeFromVCenter(ds);
        release(b);
    }

    /**
     * Grows or shrinks the datastore to newBytes: the NFS volume (no smaller than its used
     * bytes), or the VMFS LUN (only grown), growing its volume when the LUN needs more room.
     */
    void resize(com.vmware.vijava.vim25.mo.Datastore ds, String svmId, long newBytes) throws ApiException {
        Backing b = backing(ds);
        if (svmId != null && !svmId.equals(svmId(b.scope))) {
            throw new ApiException(NvpfApplicationErrorCodes.InvalidResizeRequest.errorCodeLevel(),
                    ds.getName() + " is on the SVM " + svmName(b.scope) + ", not on " + svmId);
        }
        List<HostSystem> hosts = mountedOn(ds);
        if (hosts.isEmpty()) {
            throw new ApiException(NvpfApplicationErrorCodes.ResizeError.errorCodeLevel(),
                    ds.getName() + " is mounted on no host");
        }
        long old;
        synchronized (storage) {
            SystemDef sys = b.scope.added.system;
            AggregateDef aggr = aggregate(b.scope, b.volume.aggregate);
            boolean thinVol = thinVolume(b.scope, b.volume);
            if (b.nfs()) {
                old = b.volume.size;
                long delta = newBytes - old;
                if (newBytes < Math.max(b.volume.used, 1024 * MB) || newBytes > MAX_VOLUME
                        || (!thinVol && aggr != null && delta > aggr.free)) {
                    throw new ApiException(NvpfApplicationErrorCodes.InvalidResizeRequest.errorCodeLevel(),
                            "The volume " + b.volume.name + " cannot take " + newBytes / MB + " MB");
                }
                b.volume.size = newBytes;
                if (!thinVol && aggr != null) {
                    aggr.free -= delta;
                }
            } else {
                old = b.lun.size;
                long delta = newBytes - old;
                boolean thinLun = thinLun(b.scope, b.lun);
                long more = thinLun ? 0 : Math.max(0, delta - volumeFree(b.volume));
                if (delta < 0 || newBytes > MAX_LUN || (more > 0 && (thinVol || aggr == null || more > aggr.free))) {
                    throw new ApiException(NvpfApplicationErrorCodes.InvalidResizeRequest.errorCodeLevel(),
                            "The LUN " + b.lun.path + " on " + sys.name + " cannot grow to " + newBytes / MB + " MB");
                }
                b.volume.size += more;
                if (aggr != null) {
                    aggr.free -= more;
                }
                b.volume.used += thinLun ? 0 : delta;
                b.lun.size = newBytes;
            }
        }
        try {
            if (b.nfs()) {
                hosts.get(0).getHostDatastoreSystem().refreshDatastore(ds, newBytes);
            } else {
                VmfsDatastoreExpandSpec spec = new VmfsDatastoreExpandSpec();
                spec.setDiskUuid(b.lun.path);
                spec.setCapacity(newBytes);
                hosts.get(0).getHostDatastoreSystem().expandVmfsDatastore(ds, spec);
            }
        } catch (Exception e) {
            throw Inventory.fault(e);
        }
    }

    /**
     * Gives back the blocks the VM's disks hold but no longer use on the volume behind its
     * datastore (the first of its datastores an added storage system backs): the volume's used
     * bytes go down by what the VM held uncommitted, which vCenter then holds no more.
     */
    void reclaim(String vmMoref) throws ApiException {
        ManagedEntity vm = Inventory.entity(vmMoref);
        if (!(vm instanceof com.vmware.vijava.vim25.mo.VirtualMachine)) {
            throw new ApiException("No virtual machine " + vmMoref + " in vCenter");
        }
        Backing b = null;
        for (ManagedEntity e : VCenterSession.find("Datastore")) {
            com.vmware.vijava.vim25.mo.Datastore ds = (com.vmware.vijava.vim25.mo.Datastore) e;
            boolean holds = false;
            for (com.vmware.vijava.vim25.mo.VirtualMachine on : ds.getVm()) {
                holds |= on.getMOR().getVal().equals(vm.getMOR().getVal());
            }
            if (b == null && holds && !"VVOL".equals(ds.getSummary().getType())) {
                b = backing(ds.getName());
            }
        }
        if (b == null) {
            throw new ApiException(vm.getName() + " is on no datastore of an added storage system");
        }
        long freed;
        try {
            freed = ((com.vmware.vijava.vim25.mo.VirtualMachine) vm).reclaimUncommitted();
        } catch (Exception e) {
            throw Inventory.fault(e);
        }
        synchronized (storage) {
            b.volume.used = Math.max(0, b.volume.used - freed);
        }
    }

    // ------------------------------------------------------------------ what the services report

    /** How far the datastore can be resized, in GB, and on what it lives. */
    ResizeDatastoreInfo resizeInfo(com.vmware.vijava.vim25.mo.Datastore ds) throws ApiException {
        Backing b = backing(ds);
        List<HostSystem> hosts = mountedOn(ds);
        ResizeDatastoreInfo info = new ResizeDatastoreInfo();
        info.setName(ds.getName());
        info.setDatastoreName(ds.getName());
        info.setMor(Inventory.qualified(ds));
        info.setControllerId(svmId(b.scope));
        info.setClusterName(b.scope.added.system.name);
        info.setProtocol(ds.getSummary().getType());
        info.setHostmoref(hosts.isEmpty() ? null : hosts.get(0).getMOR().getVal());
        synchronized (storage) {
            AggregateDef aggr = aggregate(b.scope, b.volume.aggregate);
            long aggrFree = aggr == null ? 0 : aggr.free;
            boolean thinVol = thinVolume(b.scope, b.volume);
            info.setVolume(volumeModel(b.scope, b.volume));
            info.setThinProvision(thinVol);
            if (b.nfs()) {
                info.setDatastoreCurrentSize(b.volume.size / GB);
                info.setMinToResize(Math.max(b.volume.used, 1024 * MB) / GB);
                info.setMaxToResize((thinVol ? MAX_VOLUME : Math.min(MAX_VOLUME, b.volume.size + aggrFree)) / GB);
            } else {
                boolean thinLun = thinLun(b.scope, b.lun);
                info.setLun(lunModel(b.scope, b.lun));
                info.setThinProvision(thinLun);
                info.setDatastoreCurrentSize(b.lun.size / GB);
                info.setMinToResize(b.lun.size / GB);
                long room = thinLun ? MAX_LUN : b.lun.size + volumeFree(b.volume) + (thinVol ? 0 : aggrFree);
                info.setMaxToResize(Math.min(MAX_LUN, room) / GB);
            }
        }
        info.setTotalSpace(ds.getSummary().getCapacity());
        info.setFreeSpace(ds.getSummary().getFreeSpace());
        return info;
    }

    private Volume volumeModel(Scope s, VolumeDef v) {
        Volume vol = new Volume();
        vol.setName(v.name);
        vol.setSizeTotal(v.size / GB);
        vol.setSizeUsed(v.used / GB);
        vol.setSizeAvailable(volumeFree(v) / GB);
        vol.setThinProvisioned(thinVolume(s, v));
        return vol;
    }

    private Lun lunModel(Scope s, LunDef l) {
        Lun lun = new Lun();
        lun.setName(l.path.substring(l.path.lastIndexOf('/') + 1));
        lun.setPath(l.path);
        lun.setTotalSize(l.size / GB);
        lun.setUsedSize(l.used / GB);
        lun.setFreeSize((l.size - l.used) / GB);
        lun.setThinProvisioned(thinLun(s, l));
        return lun;
    }

    /** The datastore as the traditional datastore list shows it; null when it is not on an added system. */
    TraditionalDatastore traditional(com.vmware.vijava.vim25.mo.Datastore ds) throws ApiException {
        Backing b = "VVOL".equals(ds.getSummary().getType()) ? null : backing(ds.getName());
        if (b == null) {
            return null;
        }
        DatastoreSummary summary = ds.getSummary();
        TraditionalDatastore t = new TraditionalDatastore();
        t.setDatastoreName(ds.getName());
        t.setMoRefValue(Inventory.qualified(ds));
        t.setvServerName(svmName(b.scope));
        t.setClusterIP(b.scope.added.address);
        t.setDatastoreStatus(summary.isAccessible() ? "normal" : "alert");
        t.setDatastoreCapacitySizeInMB(summary.getCapacity() / (double) MB);
        t.setDatastoreFreeSizeInMB(summary.getFreeSpace() / (double) MB);
        t.setDatastoreUsedSizeInMB((summary.getCapacity() - summary.getFreeSpace()) / (double) MB);
        t.setDedupeEnabled("false");
        t.setVolumeName(b.volume.name);
        t.setAggregateName(b.volume.aggregate);
        boolean thinProvisioned = b.nfs() ? thinVolume(b.scope, b.volume) : thinLun(b.scope, b.lun);
        t.setSpaceEfficiency(thinProvisioned ? "Thin" : "Thick");
        t.setVolumeAutoGrowEnabled(false);
        if (b.nfs()) {
            t.setNfsPath(nfsAddress(b.scope) + ":/" + b.volume.name);
        } else {
            t.setLunPath(b.lun.path);
        }
        List<String> hosts = new ArrayList<String>();
        for (HostSystem h : mountedOn(ds)) {
            hosts.add(h.getName());
        }
        t.setMountedHosts(hosts);
        return t;
    }

    /** The traditional datastores among the morefs (those vCenter has and an added system backs). */
    List<TraditionalDatastore> traditional(List<String> morefs) throws ApiException {
        List<TraditionalDatastore> list = new ArrayList<TraditionalDatastore>();
        for (String moref : morefs == null ? new ArrayList<String>() : morefs) {
            ManagedEntity e = Inventory.entity(moref);
            TraditionalDatastore t = e instanceof com.vmware.vijava.vim25.mo.Datastore
                    ? traditional((com.vmware.vijava.vim25.mo.Datastore) e) : null;
            if (t != null) {
                list.add(t);
            }
        }
        return list;
    }

    /** The NFS datastore's export, volume and aggregate; fails for any other datastore. */
    NasDetails nasDetails(com.vmware.vijava.vim25.mo.Datastore ds) throws ApiException {
        Backing b = backing(ds);
        if (!b.nfs()) {
            throw new ApiException(NvpfApplicationErrorCodes.NFSDetailGenericError.errorCodeLevel(),
                    ds.getName() + " is not an NFS datastore");
        }
        DatastoreSummary summary = ds.getSummary();
        NasDetails nas = new NasDetails();
        nas.setId(ds.getMOR().getVal());
        nas.setName(ds.getName());
        nas.setDatastore(ds.getName());
        nas.setMoref(Inventory.qualified(ds));
        nas.setClusterparent(b.scope.added.system.name);
        nas.setIpaddress(nfsAddress(b.scope));
        nas.setExportpath("/" + b.volume.name);
        nas.setVmfspath(summary.getUrl());
        nas.setQtreestatus(ONLINE);
        nas.setQtreeactualpath("/vol/" + b.volume.name);
        nas.setQtreesecurity("unix");
        nas.setAnonymoususer("65534");
        List<String> mounted = new ArrayList<String>();
        for (HostSystem h : mountedOn(ds)) {
            mounted.add(h.getName());
        }
        nas.setMountedhosts(mounted);
        nas.setReadwritehosts(new ArrayList<String>(mounted));
        nas.setRootaccesshosts(new ArrayList<String>(mounted));
        nas.setReadonlyhosts(new ArrayList<String>());
        nas.setDatastorestatus(summary.isAccessible() ? "normal" : "alert");
        nas.setDatastorecapacity(summary.getCapacity());
        nas.setDatastorefree(summary.getFreeSpace());
        nas.setDatastoreused(summary.getCapacity() - summary.getFreeSpace());
        nas.setDatastoreusage(percent(summary.getCapacity() - summary.getFreeSpace(), summary.getCapacity()));
        synchronized (storage) {
            boolean thinVol = thinVolume(b.scope, b.volume);
            nas.setVolname(b.volume.name);
            nas.setVolstatus(ONLINE);
            nas.setVoltype("rw");
            nas.setVolreserve("0");
            nas.setVolguarantee(thinVol ? "none" : "volume");
            nas.setVolautogrowenabled(Boolean.FALSE);
            nas.setVolcapacity(b.volume.size);
            nas.setVolused(b.volume.used);
            nas.setVolfree(volumeFree(b.volume));
            nas.setVolusage(percent(b.volume.used, b.volume.size));
            nas.setVolsnapautodeletestate("off");
            nas.setVolfractionalreserve("0");
            aggregateInto(b, nas, null);
        }
        return nas;
    }

    /** The VMFS datastore's LUN, volume and aggregate; fails for any other datastore. */
    SanDetails sanDetails(com.vmware.vijava.vim25.mo.Datastore ds) throws ApiException {
        Backing b = backing(ds);
        if (b.nfs()) {
            throw new ApiException(NvpfApplicationErrorCodes.LunDetailsError.errorCodeLevel(),
                    ds.getName() + " is not a VMFS datastore");
        }
        DatastoreSummary summary = ds.getSummary();
        SanDetails san = new SanDetails();
        san.setId(ds.getMOR().getVal());
        san.setName(ds.getName());
        san.setDatastore(ds.getName());
        san.setMoref(Inventory.qualified(ds));
        san.setClusterparent(b.scope.added.system.name);
        san.setDatastorecapacity(summary.getCapacity());
        san.setDatastorefree(summary.getFreeSpace());
        san.setDatastoreused(summary.getCapacity() - summary.getFreeSpace());
        san.setDatastoreusage(percent(summary.getCapacity() - summary.getFreeSpace(), summary.getCapacity()));
        synchronized (storage) {
            san.setStatus(Boolean.TRUE);
            san.setStoragestatus(Boolean.TRUE);
            san.setLunpath(b.lun.path);
            san.setSerial(UUID.nameUUIDFromBytes((b.scope.added.system.id + b.lun.path)
                    .getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").substring(0, 24));
            san.setDurablename("naa.6" + san.getSerial());
            san.setLuntype("vmware");
            san.setProtocol(b.lun.protocol);
            san.setIgroupname("vsc_" + svmName(b.scope) + "_" + b.lun.protocol.toLowerCase());
            san.setIgrouptype(b.lun.protocol.toLowerCase());
            san.setLunid(0);
            san.setAluacapable("true");
            san.setMultistatealua(Boolean.FALSE);
            san.setThinprov(thinLun(b.scope, b.lun));
            san.setSrenabled(!thinLun(b.scope, b.lun));
            san.setLuncapacity(b.lun.size);
            san.setLunused(b.lun.used);
            san.setLunfree(b.lun.size - b.lun.used);
            san.setLunusage(percent(b.lun.used, b.lun.size));
            san.setStoragecapacity(b.lun.size);
            san.setVolname(b.volume.name);
            san.setVolstatus(ONLINE);
            san.setVoltype("rw");
            san.setVolreserve("0");
            san.setVolguarantee(thinVolume(b.scope, b.volume) ? "none" : "volume");
            san.setVolautogrowenabled(Boolean.FALSE);
            san.setVolcapacity(b.volume.size);
            san.setVolused(b.volume.used);
            san.setVolfree(volumeFree(b.volume));
            san.setVolusage(percent(b.volume.used, b.volume.size));
            san.setVolsnapautodeletestate("off");
            san.setVolfractionalreserve("0");
            aggregateInto(b, null, san);
        }
        return san;
    }

    private static void aggregateInto(Backing b, NasDetails nas, SanDetails san) {
        AggregateDef aggr = aggregate(b.scope, b.volume.aggregate);
        if (aggr == null) {
            return;
        }
        if (nas != null) {
            nas.setVolaggregate(aggr.name);
            nas.setAggrstatus("online");
            nas.setAggrsize(aggr.size);
            nas.setAggrfree(aggr.free);
            nas.setAggrused(aggr.size - aggr.free);
            nas.setAggrusage(percent(aggr.size - aggr.free, aggr.size));
        } else {
            san.setVolaggregate(aggr.name);
            san.setAggrstatus("online");
            san.setAggrsize(aggr.size);
            san.setAggrfree(aggr.free);
            san.setAggrused(aggr.size - aggr.free);
            san.setAggrusage(percent(aggr.size - aggr.free, aggr.size));
        }
    }

    static int percent(long part, long whole) {
        return whole <= 0 ? 0 : (int) Math.round(100d * part / whole);
    }

    /** The datastore as the services describe it: where it is and how big; virtual machines on request. */
    Datastore model(com.vmware.vijava.vim25.mo.Datastore ds, boolean withVms) throws ApiException {
        Backing b = backing(ds);
        DatastoreSummary summary = ds.getSummary();
        Datastore d = new Datastore();
        d.setId(ds.getMOR().getVal());
        d.setName(ds.getName());
        d.setDatastoreName(ds.getName());
        d.setMor(Inventory.qualified(ds));
        d.setDatastoreType(b.nfs() ? "NFS" : "VMFS");
        d.setProtocol(b.nfs() ? summary.getType() : b.lun.protocol);
        d.setClusterName(b.scope.added.system.name);
        d.setControllerId(svmId(b.scope));
        d.setContainerName(b.volume.name);
        d.setTotalSpace(summary.getCapacity());
        d.setFreeSpace(summary.getFreeSpace());
        d.setThinProvision(b.nfs() ? thinVolume(b.scope, b.volume) : thinLun(b.scope, b.lun));
        List<String> hostNames = new ArrayList<String>();
        for (HostSystem h : mountedOn(ds)) {
            hostNames.add(h.getName());
        }
        d.setHostNames(hostNames.toArray(new String[hostNames.size()]));
        if (withVms) {
            List<VirtualMachine> vms = new ArrayList<VirtualMachine>();
            for (com.vmware.vijava.vim25.mo.VirtualMachine vm : ds.getVm()) {
                VirtualMachine v = new VirtualMachine();
                v.setName(vm.getName());
                v.setMoref(vm.getMOR().getVal());
                v.setPowerState(powerState(vm));
                vms.add(v);
            }
            d.setVirtualMachines(vms.toArray(new VirtualMachine[vms.size()]));
        }
        return d;
    }

    /** 0 powered off, 1 on, 2 suspended, as the product numbers them. */
    private static int powerState(com.vmware.vijava.vim25.mo.VirtualMachine vm) {
        String state = String.valueOf(vm.getSummary().getRuntime().getPowerState());
        return "poweredOn".equals(state) ? 1 : "suspended".equals(state) ? 2 : 0;
    }

    /**
     * The traditional datastores of the host's datacenter that it does not mount yet and can:
     * its license covers the protocol (and its version VMFS 6 when the datastore is VMFS 6).
     */
    List<Datastore> mountable(HostSystem host) throws ApiException {
        List<Datastore> list = new ArrayList<Datastore>();
        ManagedEntity datacenter = Inventory.datacenter(host);
        for (ManagedEntity e : Inventory.below(datacenter == null ? VCenterSession.open().getRootFolder() : datacenter,
                "Datastore")) {
            com.vmware.vijava.vim25.mo.Datastore ds = (com.vmware.vijava.vim25.mo.Datastore) e;
            Backing b = "VVOL".equals(ds.getSummary().getType()) ? null : backing(ds.getName());
            if (b != null && !mountedOn(ds, host) && Inventory.licensed(host, b.nfs() ? "NFS" : b.lun.protocol)) {
                list.add(model(ds, false));
            }
        }
        return list;
    }
}
