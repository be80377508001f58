/*
 * Part of a stand-in for the remote service of the storage-management sub-plugin that clones
 * virtual machines onto its storage systems (KaminoApiService, reached over Spring HTTP invoker), a
 * separate server product that cannot be had here. It reads the inventory (datacenters, clusters,
 * hosts, VM folders, datastores, VMs) from vCenter under the caller's session, and knows the storage
 * systems through StorageState.
 */
package com.soltevo.stubs.services;

import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.cb.ConnectionBroker;
import com.soltevo.nvpf.api.model.datastore.Datastore;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningTargetController;
import com.soltevo.nvpf.api.model.storagesystem.Controller;
import com.soltevo.nvpf.api.model.storagesystem.ControllerTypeEnum;
import com.soltevo.nvpf.api.model.virtualmachine.VirtualMachine;
import com.soltevo.nvpf.api.model.virtualmachine.VirtualMachineFile;
import com.soltevo.nvpf.api.model.virtualmachine.cloning.CloningLimits;
import com.soltevo.nvpf.api.model.virtualmachine.cloning.CloningModel;
import com.soltevo.nvpf.api.model.virtualmachine.cloning.DesktopPool;
import com.soltevo.nvpf.api.model.virtualmachine.cloning.InventoryItem;
import com.soltevo.nvpf.api.model.virtualmachine.cloning.InventoryItemTypeEnum;
import com.soltevo.stubs.services.StorageState.LunDef;
import com.soltevo.stubs.services.StorageState.Scope;
import com.soltevo.stubs.services.StorageState.VolumeDef;
import com.vmware.vijava.vim25.DatastoreHostMount;
import com.vmware.vijava.vim25.DatastoreSummary;
import com.vmware.vijava.vim25.VirtualMachinePowerState;
import com.vmware.vijava.vim25.VirtualMachineSummary;
import com.vmware.vijava.vim25.mo.ManagedEntity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * VM cloning and the VDI connection brokers the clones are handed to. The inventory trees, VMs,
 * their files and the datastores a storage system backs are read from vCenter; the clones made and
 * the brokers configured are kept here. Morefs are taken with or without their type
 * ("HostSystem:host-9" or "host-9") and given with it, as the SOAP API passes them.
 */
final class VmCloning {

    /** The most clones one request may ask for. */
    static final int MAX_CLONES = 2000;

    private final Map<String, ConnectionBroker> brokers = new LinkedHashMap<String, ConnectionBroker>();
    /** Clone name to the moref of the VM it was cloned from. */
    private final Map<String, String> clones = new LinkedHashMap<String, String>();
    /**
     * View server host (lower case) to the desktop pools the clones were put in there. The clones
     * are full copies, which a View server takes only into manual pools, so every pool here is one.
     */
    private final Map<String, Set<String>> pools = new LinkedHashMap<String, Set<String>>();

    // ------------------------------------------------------------------ connection brokers

    synchronized List<ConnectionBroker> brokers() {
        return new ArrayList<ConnectionBroker>(brokers.values());
    }

    /** Adds the broker, or replaces the one with the same connection name. */
    synchronized Boolean updateBroker(ConnectionBroker broker) throws ApiException {
        if (broker == null || broker.getConnectionName() == null || broker.getConnectionName().trim().isEmpty()) {
            throw new ApiException("A connection broker needs a connection name.");
        }
        brokers.put(broker.getConnectionName(), broker);
        return Boolean.TRUE;
    }

    /** Removes the brokers with these connection names; false when one of them is not configured. */
    synchronized Boolean removeBrokers(List<ConnectionBroker> remove) {
        boolean all = true;
        for (ConnectionBroker broker : remove) {
            all &= brokers.remove(broker.getConnectionName()) != null;
        }
        return Boolean.valueOf(all);
    }

    // ------------------------------------------------------------------ the inventory

    /**
     * The datacenter of the host, cluster or standalone host named: its clusters with their hosts
     * and its standalone hosts; the item of the named entity is in the tree.
     */
    InventoryItem destinationTree(String moref) throws ApiException {
        ManagedEntity named = entity(moref, "HostSystem", "ClusterComputeResource", "ComputeResource", "Datacenter");
        ManagedEntity datacenter = ancestor(named, "Datacenter");
        InventoryItem root = item(datacenter, InventoryItemTypeEnum.DATA_CENTER);
        List<InventoryItem> children = new ArrayList<InventoryItem>();
        for (ManagedEntity compute : entitiesUnder(datacenter, "ComputeResource", "ClusterComputeResource")) {
            List<InventoryItem> hosts = new ArrayList<InventoryItem>();
            for (ManagedEntity host : VCenterSession.find("HostSystem")) {
                if (same(host.getParent(), compute)) {
                    InventoryItem h = item(host, InventoryItemTypeEnum.HOST_SYSTEM);
                    h.setHost(true);
                    hosts.add(h);
                }
            }
            if ("ClusterComputeResource".equals(compute.getMOR().getType())) {
                children.add(withChildren(item(compute, InventoryItemTypeEnum.CLUSTER), hosts));
            } else {
                children.addAll(hosts);
            }
        }
        return withChildren(root, children);
    }

    /** The VM folders of every datacenter (or of the one named), below the root folder (or that datacenter). */
    InventoryItem vmFolderTree(String moref) throws ApiException {
        ManagedEntity datacenter = moref == null || moref.trim().isEmpty() || !value(moref).startsWith("datacenter")
                ? null : entity(moref, "Datacenter");
        if (datacenter != null) {
            return withChildren(item(datacenter, InventoryItemTypeEnum.DATA_CENTER), vmFolders(datacenter));
        }
        ManagedEntity rootFolder = null;
        List<InventoryItem> datacenters = new ArrayList<InventoryItem>();
        for (ManagedEntity dc : VCenterSession.find("Datacenter")) {
            rootFolder = dc.getParent();
            datacenters.add(withChildren(item(dc, InventoryItemTypeEnum.DATA_CENTER), vmFolders(dc)));
        }
        if (rootFolder == null) {
            throw new ApiException("vCenter has no datacenter.");
        }
        return withChildren(item(rootFolder, InventoryItemTypeEnum.ROOT), datacenters);
    }

    /** The datacenter's "vm" folder and the folders below it. */
    private List<InventoryItem> vmFolders(ManagedEntity datacenter) throws ApiException {
        List<InventoryItem> list = new ArrayList<InventoryItem>();
        for (ManagedEntity folder : VCenterSession.find("Folder")) {
            if (same(folder.getParent(), datacenter) && "vm".equals(folder.getName())) {
                list.add(folderTree(folder));
            }
        }
        return list;
    }

    private InventoryItem folderTree(ManagedEntity folder) throws ApiException {
        List<InventoryItem> children = new ArrayList<InventoryItem>();
        for (ManagedEntity sub : VCenterSession.find("Folder")) {
            if (same(sub.getParent(), folder)) {
                children.add(folderTree(sub));
            }
        }
        return withChildren(item(folder, InventoryItemTypeEnum.VM_FOLDER), children);
    }

    // ------------------------------------------------------------------ storage systems and datastores

    /** The added storage systems that can take clones, a cluster with its SVMs as children. */
    List<ProvisioningTargetController> targets(StorageState state) {
        List<ProvisioningTargetController> list = new ArrayList<ProvisioningTargetController>();
        ProvisioningTargetController cluster = null;
        for (Scope scope : state.scopes()) {
            Controller c = state.controller(scope);
            ProvisioningTargetController target = new ProvisioningTargetController();
            target.setId(c.getId());
            target.setName(c.getName());
            target.setIpAddress(c.getIpAddress());
            target.setControllerType(c.getType());
            target.setControllerTypeAsString(c.getType().name());
            target.setPort(c.getPort() == null ? 0 : c.getPort().intValue());
            target.setSsl(c.isUseSSL());
            target.setVersion(c.getVersion());
            target.setProvisionable(c.getSupportedProtocols() != 0);
            target.setChildren(new LinkedHashSet<ProvisioningTargetController>());
            if (scope.svm != null && cluster != null) {
                cluster.getChildren().add(target);
            } else {
                cluster = c.getType() == ControllerTypeEnum.CLUSTER ? target : null;
                list.add(target);
            }
        }
        return list;
    }

    /**
     * The vCenter datastores on the storage system's volumes and LUNs that a host of the selected
     * item (a host, or a cluster or datacenter with hosts below it) mounts.
     */
    List<Datastore> datastores(StorageState state, String controllerId, InventoryItem selected) throws ApiException {
        Scope scope = state.scope(controllerId);
        Set<String> names = new LinkedHashSet<String>();
        for (VolumeDef v : state.volumes(scope)) {
            names.add(v.datastore);
        }
        for (LunDef l : state.luns(scope)) {
            names.add(l.datastore);
        }
        Set<String> hosts = hostsOf(selected);
        List<Datastore> list = new ArrayList<Datastore>();
        for (ManagedEntity e : VCenterSession.find("Datastore")) {
            com.vmware.vijava.vim25.mo.Datastore ds = (com.vmware.vijava.vim25.mo.Datastore) e;
            boolean mounted = false;
            for (DatastoreHostMount mount : ds.getHost()) {
                mounted |= hosts.contains(mount.getKey().getVal());
            }
            if (names.contains(ds.getName()) && mounted) {
                DatastoreSummary summary = ds.getSummary();
                Datastore d = new Datastore();
                d.setName(ds.getName());
                d.setDatastoreName(ds.getName());
                d.setMor(typed(ds));
                d.setControllerId(controllerId);
                d.setProtocol(summary.getType());
                d.setDatastoreType(summary.getType());
                d.setTotalSpace(summary.getCapacity());
                d.setFreeSpace(summary.getFreeSpace());
                list.add(d);
            }
        }
        return list;
    }

    // ------------------------------------------------------------------ VMs and clones

    /** The VM with its files on every datastore it is on. */
    VirtualMachine vm(String moref) throws ApiException {
        com.vmware.vijava.vim25.mo.VirtualMachine e = (com.vmware.vijava.vim25.mo.VirtualMachine) entity(moref,
                "VirtualMachine");
        VirtualMachineSummary summary = e.getSummary();
        VirtualMachine vm = new VirtualMachine();
        vm.setId(e.getMOR().getVal());
        vm.setName(e.getName());
        vm.setMoref(typed(e));
        vm.setUuid(UUID.nameUUIDFromBytes(e.getMOR().getVal().getBytes(StandardCharsets.UTF_8)).toString());
        vm.setInstanceUuid(summary.getConfig().getInstanceUuid());
        vm.setPowerState(summary.getRuntime().getPowerState() == VirtualMachinePowerState.poweredOn ? 1 : 0);
        List<VirtualMachineFile> files = files(e, null);
        vm.setVmFiles(files.toArray(new VirtualMachineFile[files.size()]));
        return vm;
    }

    /** The VM's files on the datastores the storage system backs. */
    List<VirtualMachineFile> files(StorageState state, String vmMoref, String controllerId) throws ApiException {
        Scope scope = state.scope(controllerId);
        Set<String> names = new LinkedHashSet<String>();
        for (VolumeDef v : state.volumes(scope)) {
            names.add(v.datastore);
        }
        for (LunDef l : state.luns(scope)) {
            names.add(l.datastore);
        }
        return files(entity(vmMoref, "VirtualMachine"), names);
    }

    /** A configuration file and a disk on each of the VM's datastores (of those named, or all); the disk holds what the VM commits. */
    private List<VirtualMachineFile> files(ManagedEntity vm, Set<String> datastoreNames) throws ApiException {
        long committed = ((com.vmware.vijava.vim25.mo.VirtualMachine) vm).getSummary().getStorage().getCommitted();
        List<VirtualMachineFile> list = new ArrayList<VirtualMachineFile>();
        for (ManagedEntity e : VCenterSession.find("Datastore")) {
            com.vmware.vijava.vim25.mo.Datastore ds = (com.vmware.vijava.vim25.mo.Datastore) e;
            boolean holds = false;
            for (com.vmware.vijava.vim25.mo.VirtualMachine on : ds.getVm()) {
                holds |= same(on, vm);
            }
            if (holds && (datastoreNames == null || datastoreNames.contains(ds.getName()))) {
                String folder = "[" + ds.getName() + "] " + vm.getName() + "/" + vm.getName();
                list.add(file(folder + ".vmx", 0, ds.getName(), false));
                list.add(file(folder + ".vmdk", committed, ds.getName(), true));
            }
        }
        return list;
    }

    private static VirtualMachineFile file(String name, long size, String datastore, boolean punchable) {
        VirtualMachineFile file = new VirtualMachineFile();
        file.setName(name);
        file.setSize(Long.valueOf(size));
        file.setDatastoreName(datastore);
        file.setPunchable(Boolean.valueOf(punchable));
        return file;
    }

    /**
     * The limits for cloning to the request's destination, with the names already taken: vCenter's
     * VMs and the clones made here, vCenter's datastores, and the added storage systems' volumes.
     */
    synchronized CloningLimits limits(StorageState state, CloningLimits request) throws ApiException {
        CloningLimits limits = request == null ? new CloningLimits() : request;
        limits.setMaxClones(MAX_CLONES);
        Integer processors = limits.getInventoryItem() == null ? null : limits.getInventoryItem().getProcessors();
        limits.setMaxProcessor(processors == null ? limits.getMaxProcessor() : processors.intValue());
        List<String> vms = names("VirtualMachine");
        vms.addAll(clones.keySet());
        limits.setExistingVMNames(vms.toArray(new String[vms.size()]));
        List<String> datastores = names("Datastore");
        limits.setExistingDatastoreNames(datastores.toArray(new String[datastores.size()]));
        Set<String> volumes = new LinkedHashSet<String>();
        for (Scope scope : state.scopes()) {
            for (VolumeDef v : state.volumes(scope)) {
                volumes.add(v.name);
            }
        }
        limits.setExistingVolumeNames(volumes.toArray(new String[volumes.size()]));
        return limits;
    }

    /**
     * Clones the VM under the new names onto the model's datastore: every name must be new (no VM
     * in vCenter, no clone made before), and the datastore must have room for a copy of what the
     * VM commits per clone.
     */
    synchronized void createClones(String vmMoref, CloningModel model) throws ApiException {
        ManagedEntity source = entity(vmMoref, "VirtualMachine");
        String[] names = model.getNewCloneNames();
        if (names == null || names.length == 0) {
            throw new ApiException("No names for the clones were given.");
        }
        if (names.length > MAX_CLONES) {
            throw new ApiException("At most " + MAX_CLONES + " clones can be made at once.");
        }
        if (model.getDestination() == null) {
            throw new ApiException("No destination for the clones was given.");
        }
        if (model.getDatastore() == null || model.getDatastore().getMor() == null) {
            throw new ApiException("No datastore for the clones was given.");
        }
        List<String> taken = names("VirtualMachine");
        taken.addAll(clones.keySet());
        Set<String> asked = new LinkedHashSet<String>();
        for (String name : names) {
            if (name == null || name.trim().isEmpty() || taken.contains(name) || !asked.add(name)) {
                throw new ApiException("The virtual machine name " + name + " is empty or already taken.");
            }
        }
        com.vmware.vijava.vim25.mo.Datastore ds = (com.vmware.vijava.vim25.mo.Datastore) entity(
                model.getDatastore().getMor(), "Datastore");
        long each = ((com.vmware.vijava.vim25.mo.VirtualMachine) source).getSummary().getStorage().getCommitted();
        long free = ds.getSummary().getFreeSpace();
        if (each * names.length > free) {
            throw new ApiException("The datastore " + ds.getName() + " has " + free + " bytes free; "
                    + names.length + " clones of " + source.getName() + " need " + each * names.length + ".");
        }
        for (String name : names) {
            clones.put(name, typed(source));
        }
        if (model.getViewServer() != null && model.getViewServer().getHost() != null && model.getDesktopPools() != null) {
            String host = model.getViewServer().getHost().trim().toLowerCase();
            if (!pools.containsKey(host)) {
                pools.put(host, new LinkedHashSet<String>());
            }
            for (DesktopPool pool : model.getDesktopPools()) {
                pools.get(host).add(pool.getPoolName());
            }
        }
    }

    /** The desktop pools that clones were put in on the view server at that host (all manual pools). */
    synchronized List<String> poolNames(String viewServerHost) {
        Set<String> names = viewServerHost == null ? null : pools.get(viewServerHost.trim().toLowerCase());
        return names == null ? new ArrayList<String>() : new ArrayList<String>(names);
    }

    /** Whether the datastore's free space holds the model's number of clones of its VM (what the VM commits, each). */
    boolean hasRoom(String datastoreMoref, CloningModel model) throws ApiException {
        com.vmware.vijava.vim25.mo.Datastore ds = (com.vmware.vijava.vim25.mo.Datastore) entity(datastoreMoref,
                "Datastore");
        if (model == null || model.getVirtualMachine() == null) {
            throw new ApiException("The cloning model names no virtual machine.");
        }
        ManagedEntity vm = entity(model.getVirtualMachine().getMoref(), "VirtualMachine");
        long each = ((com.vmware.vijava.vim25.mo.VirtualMachine) vm).getSummary().getStorage().getCommitted();
        return each * model.getNumberOfClones() <= ds.getSummary().getFreeSpace();
    }

    // ------------------------------------------------------------------ helpers

    /** The entity of one of the types with the moref's value; an unknown one is an error. */
    private static ManagedEntity entity(String moref, String... types) throws ApiException {
        if (moref == null || moref.trim().isEmpty()) {
            throw new ApiException("No managed object reference was given.");
        }
        for (String type : types) {
            for (ManagedEntity e : VCenterSession.find(type)) {
                if (e.getMOR().getVal().equals(value(moref)) && type.equals(e.getMOR().getType())) {
                    return e;
                }
            }
        }
        throw new ApiException("vCenter has no " + Arrays.asList(types) + " " + moref + ".");
    }

    /** The entities of the types anywhere below the entity. */
    private static List<ManagedEntity> entitiesUnder(ManagedEntity top, String... types) throws ApiException {
        List<ManagedEntity> list = new ArrayList<ManagedEntity>();
        for (String type : types) {
            for (ManagedEntity e : VCenterSession.find(type)) {
                if (type.equals(e.getMOR().getType()) && ancestor(e, top.getMOR().getType()) != null
                        && same(ancestor(e, top.getMOR().getType()), top)) {
                    list.add(e);
                }
            }
        }
        return list;
    }

    /** The entity itself or its nearest ancestor of the type, or null. */
    private static ManagedEntity ancestor(ManagedEntity e, String type) {
        for (ManagedEntity at = e; at != null; at = at.getParent()) {
            if (type.equals(at.getMOR().getType())) {
                return at;
            }
        }
        return null;
    }

    /** The host morefs (values) of the item and below it. */
    private static Set<String> hostsOf(InventoryItem item) {
        Set<String> hosts = new LinkedHashSet<String>();
        if (item != null) {
            if (item.isHost() || (item.getMor() != null && item.getMor().startsWith("HostSystem:"))) {
                hosts.add(value(item.getMor()));
            }
            for (InventoryItem child : item.getChildren() == null ? new InventoryItem[0] : item.getChildren()) {
                hosts.addAll(hostsOf(child));
            }
        }
        return hosts;
    }

    private static List<String> names(String type) throws ApiException {
        List<String> names = new ArrayList<String>();
        for (ManagedEntity e : VCenterSession.find(type)) {
            names.add(e.getName());
        }
        return names;
    }

    private static InventoryItem item(ManagedEntity e, InventoryItemTypeEnum type) {
        InventoryItem item = new InventoryItem();
        item.setId(e.getMOR().getVal());
        item.setName(e.getName());
        item.setMor(typed(e));
        item.setType(type);
        item.setCreationDate(new Date());
        return item;
    }

    private static InventoryItem withChildren(InventoryItem item, List<InventoryItem> children) {
        for (InventoryItem child : children) {
            child.setParent(item);
        }
        item.setChildren(children.toArray(new InventoryItem[children.size()]));
        return item;
    }

    private static boolean same(ManagedEntity a, ManagedEntity b) {
        return a != null && b != null && a.getMOR().getVal().equals(b.getMOR().getVal());
    }

    static String typed(ManagedEntity e) {
        return e.getMOR().getType() + ":" + e.getMOR().getVal();
    }

    static String value(String moref) {
        return moref.substring(moref.lastIndexOf(':') + 1);
    }
}
