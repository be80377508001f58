/*
 * Part of a stand-in for the remote services of the storage-management sub-plugins
 * (KaminoApiService, ExoforceApiService), which are separate server products that cannot be had
 * here. This is what those services know of the storage systems: the systems of a seed file that
 * answer at an address with a user name and password, and which of them have been added.
 */
package com.soltevo.stubs.services;

import com.google.gson.Gson;
import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.api.model.StatusEnum;
import com.soltevo.nvpf.api.model.storagesystem.Aggregate;
import com.soltevo.nvpf.api.model.storagesystem.Controller;
import com.soltevo.nvpf.api.model.storagesystem.ControllerTypeEnum;
import com.soltevo.nvpf.api.model.storagesystem.LogicalInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The seed's storage systems and the ones added so far, in memory. A storage system is known by
 * the ids of the seed: a cluster's id, or the id of one of its SVMs (a {@link Scope} of the
 * cluster), or a directly added SVM's id. Every method is synchronized on the state.
 */
final class StorageState {

    /** The seed in the working directory, which overrides the example on the class path. */
    static final String SEED = "services-stub/seed.json";

    /** The only port the seed's storage systems answer on when the seed names none. */
    private static final int DEFAULT_PORT = 443;

    /** Status a storage system reports when healthy (the REST layer shows 3 as "normal"). */
    private static final int STATUS_OK = 3;

    static final class Seed {
        List<SystemDef> storageSystems = new ArrayList<SystemDef>();
    }

    static final class SystemDef {
        String id, name, type, address, username, password, version, model;
        Integer port;
        List<String> protocols = new ArrayList<String>();
        List<AggregateDef> aggregates = new ArrayList<AggregateDef>();
        List<SvmDef> svms = new ArrayList<SvmDef>();
        List<VolumeDef> volumes = new ArrayList<VolumeDef>();
        List<LunDef> luns = new ArrayList<LunDef>();
        List<InterfaceDef> interfaces = new ArrayList<InterfaceDef>();
    }

    static final class AggregateDef {
        String name;
        long size, free;
    }

    static final class SvmDef {
        String id, name;
        List<String> protocols = new ArrayList<String>();
    }

    static final class VolumeDef {
        String name, svm, aggregate, datastore;
        long size, used;
    }

    static final class LunDef {
        String path, svm, protocol, datastore;
        long size, used;
    }

    static final class InterfaceDef {
        String name, svm, address, role, node, port;
        List<String> protocols = new ArrayList<String>();
    }

    /** A storage system as added: the seed's system and the settings it was added or updated with. */
    static final class Added {
        SystemDef system;
        String address, username, password;
        Integer port;
        boolean useSSL;
        int flagSet;
        boolean createVolumeWrapper, spaceReserveNewVolumes, thinProvisionVolumeClones, deleteVolumeIfLastLun;
        int volumeWrapperBuffer;
    }

    /** What an id names: an added system, and one of its SVMs or null for the whole system. */
    static final class Scope {
        final Added added;
        final SvmDef svm;

        Scope(Added added, SvmDef svm) {
            this.added = added;
            this.svm = svm;
        }

        /** Whether an object of the seed that belongs to the named SVM (null: none) is in this scope. */
        boolean holds(String svmName) {
            return svm == null || svm.name.equals(svmName);
        }
    }

    private final Seed seed;
    private final Map<String, Added> added = new LinkedHashMap<String, Added>();
    private Controller defaultCredentials;

    private StorageState(Seed seed) {
        this.seed = seed;
    }

    /** Reads services-stub/seed.json of the working directory, or else the example on the class path. */
    static StorageState load() throws IOException {
        File file = new File(SEED);
        InputStream in = file.isFile() ? new FileInputStream(file)
                : StorageState.class.getClassLoader().getResourceAsStream(SEED);
        if (in == null) {
            throw new IOException("services stand-in: no " + SEED + " in the working directory or on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Seed seed = new Gson().fromJson(reader, Seed.class);
            seed = seed == null ? new Seed() : seed;
            for (SystemDef s : seed.storageSystems) {
                boolean typeKnown = "CLUSTER".equals(s.type) || "DIRECT_VSERVER".equals(s.type);
                if (s.id == null || s.name == null || s.address == null || !typeKnown) {
                    throw new IOException("services stand-in: " + SEED + ": every storage system needs an id, a name,"
                            + " an address and the type CLUSTER or DIRECT_VSERVER (" + s.name + ")");
                }
                for (SvmDef svm : s.svms) {
                    if (svm.id == null || svm.name == null) {
                        throw new IOException("services stand-in: " + SEED + ": every SVM needs an id and a name");
                    }
                }
            }
            return new StorageState(seed);
        }
    }

    // ------------------------------------------------------------------ checks against the seed

    /**
     * The seed's system at the address that takes this user name and password, as its storage
     * system would answer a login: an unknown address cannot be resolved, another port refuses
     * the connection, a wrong user name or password is an authentication failure.
     */
    synchronized SystemDef login(String address, Integer port, String username, String password)
            throws ApiException {
        SystemDef system = null;
        for (SystemDef s : seed.storageSystems) {
            if (address != null && addresses(s, null).contains(address.trim())) {
                system = s;
            }
        }
        if (system == null) {
            throw new ApiException(NvpfApplicationErrorCodes.CheckControllerIp.errorCodeLevel(),
                    "Cannot connect to " + address + ": The hostname cannot be resolved.");
        }
        int expected = system.port == null ? DEFAULT_PORT : system.port.intValue();
        if (port != null && port.intValue() != 0 && port.intValue() != expected) {
            throw new ApiException(NvpfApplicationErrorCodes.IncorrectPort.errorCodeLevel(), "Cannot connect to "
                    + address + ":" + port + ". Check the connection parameters and try again.");
        }
        if (username == null || !username.equals(system.username) || password == null
                || !password.equals(system.password)) {
            throw new ApiException(NvpfApplicationErrorCodes.WrongControllerCredentials.errorCodeLevel(),
                    "Authentication failure");
        }
        return system;
    }

    // ------------------------------------------------------------------ added systems

    /** Adds the system at the controller's address after logging in to it; it may be added once. */
    synchronized Controller add(Controller c) throws ApiException {
        SystemDef system = login(c.getIpAddress(), c.getPort(), c.getUsername(), c.getPassword());
        if (added.containsKey(system.id)) {
            throw new ApiException("The storage system " + c.getIpAddress() + " (" + system.name
                    + ") is already added.");
        }
        Added a = new Added();
        a.system = system;
        a.address = c.getIpAddress().trim();
        a.username = c.getUsername();
        a.password = c.getPassword();
        a.port = system.port == null ? Integer.valueOf(DEFAULT_PORT) : system.port;
        a.useSSL = c.isUseSSL();
        a.volumeWrapperBuffer = 10;
        added.put(system.id, a);
        return controller(new Scope(a, null));
    }

    /**
     * Changes the settings of an added system (not of one of its SVMs): address, port, TLS,
     * flags and, when a password is given, the credentials, which must log in.
     */
    synchronized Controller update(Controller c) throws ApiException {
        Scope scope = scope(c.getId());
        Added a = scope.added;
        if (scope.svm != null) {
            throw new ApiException("The SVM " + scope.svm.name + " is part of " + a.system.name
                    + "; update the cluster instead.");
        }
        String address = c.getIpAddress() == null ? a.address : c.getIpAddress().trim();
        if (c.getPassword() != null) {
            SystemDef system = login(address, c.getPort(), c.getUsername(), c.getPassword());
            if (system != a.system) {
                throw new ApiException(NvpfApplicationErrorCodes.ControllerNotFoundException.errorCodeLevel(),
                        address + " is not an address of " + a.system.name);
            }
            a.username = c.getUsername();
            a.password = c.getPassword();
        } else if (!addresses(a.system, null).contains(address)) {
            throw new ApiException(NvpfApplicationErrorCodes.ControllerNotFoundException.errorCodeLevel(),
                    address + " is not an address of " + a.system.name);
        }
        a.address = address;
        a.useSSL = c.isUseSSL();
        a.flagSet = c.getFlagSet() == null ? a.flagSet : c.getFlagSet().intValue();
        return controller(scope);
    }

    /** Removes an added system; an unknown id (or an SVM of a cluster) cannot be removed. */
    synchronized void remove(String id) throws ApiException {
        if (id == null || added.remove(id) == null) {
            throw new ApiException(NvpfApplicationErrorCodes.RemoveStorageSystem.errorCodeLevel(),
                    "Not able to delete Controller with controller Id :" + id);
        }
    }

    /** The added system or SVM with that id; fails with ControllerNotFoundException otherwise. */
    synchronized Scope scope(String id) throws ApiException {
        for (Added a : added.values()) {
            if (a.system.id.equals(id)) {
                return new Scope(a, null);
            }
            for (SvmDef svm : a.system.svms) {
                if (svm.id.equals(id)) {
                    return new Scope(a, svm);
                }
            }
        }
        throw new ApiException(NvpfApplicationErrorCodes.ControllerNotFoundException.errorCodeLevel(),
                "No storage system with id " + id + " has been added.");
    }

    /** Every added system, each cluster followed by its SVMs. */
    synchronized List<Scope> scopes() {
        List<Scope> all = new ArrayList<Scope>();
        for (Added a : added.values()) {
            all.add(new Scope(a, null));
            for (SvmDef svm : a.system.svms) {
                all.add(new Scope(a, svm));
            }
        }
        return all;
    }

    synchronized void setDefaultCredentials(Controller c) {
        Controller d = new Controller();
        d.setUsername(c.getUsername());
        d.setPassword(c.getPassword());
        d.setPort(c.getPort());
        d.setUseSSL(c.isUseSSL());
        defaultCredentials = d;
    }

    /** The stored default credentials; before any are set, admin on port 443 over TLS. */
    synchronized Controller getDefaultCredentials() {
        Controller d = new Controller();
        d.setUsername(defaultCredentials == null ? "admin" : defaultCredentials.getUsername());
        d.setPassword(defaultCredentials == null ? null : defaultCredentials.getPassword());
        d.setPort(defaultCredentials == null ? Integer.valueOf(DEFAULT_PORT) : defaultCredentials.getPort());
        d.setUseSSL(defaultCredentials == null || defaultCredentials.isUseSSL());
        return d;
    }

    // ------------------------------------------------------------------ the API model

    /** The system or SVM as the services report it (never with its password). */
    synchronized Controller controller(Scope scope) {
        Added a = scope.added;
        SystemDef s = a.system;
        Controller c = new Controller();
        boolean cluster = scope.svm == null && "CLUSTER".equals(s.type);
        c.setId(scope.svm == null ? s.id : scope.svm.id);
        c.setName(scope.svm == null ? s.name : scope.svm.name);
        c.setType(scope.svm == null ? ControllerTypeEnum.valueOf(s.type) : ControllerTypeEnum.VSERVER);
        c.setControllerGroupingName(s.name);
        c.setClusteredOntap(true);
        c.setClusterAdmin(cluster);
        c.setClusterVserver(scope.svm != null);
        c.setModel(s.model);
        c.setVersion(s.version);
        Set<String> addresses = addresses(s, scope.svm);
        c.setIpAddressList(addresses);
        c.setIpAddress(scope.svm == null ? a.address : addresses.isEmpty() ? null : addresses.iterator().next());
        c.setPort(a.port);
        c.setUsername(a.username);
        c.setUseSSL(a.useSSL);
        c.setOverallStatus(STATUS_OK);
        c.setOverallStatusReason("");
        c.setFlagSet(a.flagSet);
        c.setSupportedProtocols(protocolBits(scope));
        long size = 0, free = 0, allocated = 0;
        List<Aggregate> aggregates = aggregates(scope);
        for (Aggregate aggr : aggregates) {
            size += aggr.getProvisionedCapacity();
            free += aggr.getFreeCapacity();
        }
        for (VolumeDef v : s.volumes) {
            allocated += scope.holds(v.svm) ? v.size : 0;
        }
        c.setTotalCapacity(size);
        c.setTotalFree(free);
        c.setTotalUsed(size - free);
        c.setTotalAllocated(allocated);
        c.setAggregate(aggregates);
        Set<String> lifNames = new LinkedHashSet<String>();
        for (LogicalInterface lif : interfaces(scope)) {
            lifNames.add(lif.getName());
        }
        c.setInterfaces(lifNames);
        c.setCreateVolumeWrapper(a.createVolumeWrapper);
        c.setSpaceReserveNewVolumes(a.spaceReserveNewVolumes);
        c.setThinProvisionVolumeClones(a.thinProvisionVolumeClones);
        c.setDeleteVolumeIfLastLun(a.deleteVolumeIfLastLun);
        c.setVolumeWrapperBuffer(a.volumeWrapperBuffer);
        return c;
    }

    /** Stores the five provisioning options of the controller on its system. */
    synchronized void setProvisioningOptions(Controller c) throws ApiException {
        Added a = scope(c.getId()).added;
        a.createVolumeWrapper = c.getCreateVolumeWrapper();
        a.spaceReserveNewVolumes = c.getSpaceReserveNewVolumes();
        a.thinProvisionVolumeClones = c.getThinProvisionVolumeClones();
        a.deleteVolumeIfLastLun = c.getDeleteVolumeIfLastLun();
        a.volumeWrapperBuffer = c.getVolumeWrapperBuffer();
    }

    /** The aggregates of the system; for an SVM, those its volumes are on. */
    synchronized List<Aggregate> aggregates(Scope scope) {
        Set<String> used = new LinkedHashSet<String>();
        for (VolumeDef v : scope.added.system.volumes) {
            if (scope.holds(v.svm)) {
                used.add(v.aggregate);
            }
        }
        List<Aggregate> list = new ArrayList<Aggregate>();
        for (AggregateDef def : scope.added.system.aggregates) {
            if (scope.svm == null || used.contains(def.name)) {
                Aggregate aggr = new Aggregate();
                aggr.setId(id(scope.added.system, "aggregate", def.name));
                aggr.setName(def.name);
                aggr.setStatus(StatusEnum.ONLINE.toString());
                aggr.setProvisionedCapacity(def.size);
                aggr.setFreeCapacity(def.free);
                aggr.setUsedCapacity(def.size - def.free);
                list.add(aggr);
            }
        }
        return list;
    }

    /** The network interfaces (LIFs) of the system, or of the SVM. */
    synchronized List<LogicalInterface> interfaces(Scope scope) {
        List<LogicalInterface> list = new ArrayList<LogicalInterface>();
        for (InterfaceDef def : scope.added.system.interfaces) {
            if (scope.holds(def.svm)) {
                LogicalInterface lif = new LogicalInterface();
                lif.setId(id(scope.added.system, "lif", def.name));
                lif.setName(def.name);
                lif.setLifName(def.name);
                lif.setVserverName(def.svm == null ? scope.added.system.name : def.svm);
                lif.setIpAddress(def.address);
                lif.setRole(def.role);
                lif.setDataProtocolAccess(new ArrayList<String>(def.protocols));
                lif.setOpStatus("up");
                lif.setIsHome(Boolean.TRUE);
                lif.setHomeNode(def.node);
                lif.setCurrentNode(def.node);
                lif.setCurrentPort(def.port);
                lif.setLifType(def.role);
                list.add(lif);
            }
        }
        return list;
    }

    synchronized List<VolumeDef> volumes(Scope scope) {
        List<VolumeDef> list = new ArrayList<VolumeDef>();
        for (VolumeDef v : scope.added.system.volumes) {
            if (scope.holds(v.svm)) {
                list.add(v);
            }
        }
        return list;
    }

    synchronized List<LunDef> luns(Scope scope) {
        List<LunDef> list = new ArrayList<LunDef>();
        for (LunDef l : scope.added.system.luns) {
            if (scope.holds(l.svm)) {
                list.add(l);
            }
        }
        return list;
    }

    /** A stable id for an object of the seed that has none of its own (volume, aggregate, LIF). */
    static String id(SystemDef system, String kind, String name) {
        return UUID.nameUUIDFromBytes((system.id + "/" + kind + "/" + name).getBytes(StandardCharsets.UTF_8))
                .toString();
    }

    /** The management addresses of a system (its own and its *mgmt LIFs), or the LIF addresses of an SVM. */
    private static Set<String> addresses(SystemDef s, SvmDef svm) {
        Set<String> addresses = new LinkedHashSet<String>();
        if (svm == null && s.address != null) {
            addresses.add(s.address);
        }
        for (InterfaceDef lif : s.interfaces) {
            boolean mgmt = lif.role != null && lif.role.endsWith("mgmt");
            if (lif.address != null && (svm == null ? mgmt : svm.name.equals(lif.svm))) {
                addresses.add(lif.address);
            }
        }
        return addresses;
    }

    /** The protocols as the model's bits: FC 1, iSCSI 2, NFS 4. */
    private static byte protocolBits(Scope scope) {
        List<String> protocols = new ArrayList<String>(scope.svm == null ? scope.added.system.protocols
                : scope.svm.protocols);
        if (scope.svm == null) {
            for (SvmDef svm : scope.added.system.svms) {
                protocols.addAll(svm.protocols);
            }
        }
        int bits = 0;
        for (String p : protocols) {
            String name = p.toUpperCase();
            bits |= name.startsWith("FC") ? 1 : name.equals("ISCSI") ? 2 : name.equals("NFS") ? 4 : 0;
        }
        return (byte) bits;
    }
}
