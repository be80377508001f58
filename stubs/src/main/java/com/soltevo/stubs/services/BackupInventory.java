/*
 * Part of a stand-in for the backup server behind SnapManagerService (reached over Spring HTTP
 * invoker on its port 8043), a separate server product that cannot be had here. Like that server,
 * it reads datacenters, datastores, virtual machines and ESX hosts from vCenter (here the vCenter
 * stand-in) under the session of the call.
 */
package com.soltevo.stubs.services;

import com.vmware.vijava.vim25.DatastoreSummary;
import com.vmware.vijava.vim25.HostRuntimeInfo;
import com.vmware.vijava.vim25.HostSystemConnectionState;
import com.vmware.vijava.vim25.ManagedObjectReference;
import com.vmware.vijava.vim25.VirtualMachineSummary;
import com.vmware.vijava.vim25.mo.HostSystem;
import com.vmware.vijava.vim25.mo.ManagedEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What vCenter shows the caller, read once per operation: each entity with its moref, name and
 * UUID (a VM's instance UUID; a datastore's the last part of its url; a datacenter's its moref),
 * which datastores hold which VMs, the datacenter each datastore is in and the host each VM runs on.
 */
final class BackupInventory {

    static final class Dc {
        String moref, name;
        final List<Ds> datastores = new ArrayList<Ds>();
    }

    static final class Ds {
        String moref, name, uuid;
        boolean nfs;
        Dc datacenter;
        final List<Vm> vms = new ArrayList<Vm>();
    }

    static final class Vm {
        String moref, name, uuid;
        Host host;
        Dc datacenter;
        final List<Ds> datastores = new ArrayList<Ds>();
    }

    static final class Host {
        String moref, name;
        boolean connected, inMaintenanceMode;
        final List<Vm> vms = new ArrayList<Vm>();
    }

    final Map<String, Dc> datacenters = new LinkedHashMap<String, Dc>();
    final Map<String, Ds> datastores = new LinkedHashMap<String, Ds>();
    final Map<String, Vm> vms = new LinkedHashMap<String, Vm>();
    final Map<String, Host> hosts = new LinkedHashMap<String, Host>();

    private BackupInventory() {
    }

    /** Reads the inventory through the call's vCenter session (see VCenterSession). */
    static BackupInventory read() throws Exception {
        BackupInventory inventory = new BackupInventory();
        for (ManagedEntity e : VCenterSession.find("Datacenter")) {
            Dc dc = new Dc();
            dc.moref = VCenterSession.moref(e);
            dc.name = e.getName();
            inventory.datacenters.put(dc.moref, dc);
        }
        for (ManagedEntity e : VCenterSession.find("HostSystem")) {
            Host host = new Host();
            host.moref = VCenterSession.moref(e);
            host.name = e.getName();
            HostRuntimeInfo runtime = ((HostSystem) e).getRuntime();
            host.connected = runtime.getConnectionState() == HostSystemConnectionState.connected;
            host.inMaintenanceMode = runtime.isInMaintenanceMode();
            inventory.hosts.put(host.moref, host);
        }
        for (ManagedEntity e : VCenterSession.find("VirtualMachine")) {
            Vm vm = new Vm();
            vm.moref = VCenterSession.moref(e);
            vm.name = e.getName();
            VirtualMachineSummary summary = ((com.vmware.vijava.vim25.mo.VirtualMachine) e).getSummary();
            vm.uuid = summary.getConfig() == null ? null : summary.getConfig().getInstanceUuid();
            ManagedObjectReference host = summary.getRuntime() == null ? null : summary.getRuntime().getHost();
            vm.host = host == null ? null : inventory.hosts.get(host.getVal());
            if (vm.host != null) {
                vm.host.vms.add(vm);
            }
            vm.datacenter = inventory.datacenterOf(e);
            inventory.vms.put(vm.moref, vm);
        }
        for (ManagedEntity e : VCenterSession.find("Datastore")) {
            com.vmware.vijava.vim25.mo.Datastore datastore = (com.vmware.vijava.vim25.mo.Datastore) e;
            DatastoreSummary summary = datastore.getSummary();
            Ds ds = new Ds();
            ds.moref = VCenterSession.moref(e);
            ds.name = e.getName();
            ds.uuid = uuidOf(summary.getUrl(), ds.moref);
            ds.nfs = summary.getType() != null && summary.getType().toUpperCase().startsWith("NFS");
            ds.datacenter = inventory.datacenterOf(e);
            if (ds.datacenter != null) {
                ds.datacenter.datastores.add(ds);
            }
            for (com.vmware.vijava.vim25.mo.VirtualMachine on : datastore.getVm()) {
                Vm vm = inventory.vms.get(VCenterSession.moref(on));
                if (vm != null) {
                    ds.vms.add(vm);
                    vm.datastores.add(ds);
                }
            }
            inventory.datastores.put(ds.moref, ds);
        }
        return inventory;
    }

    /** The VM with this moref, instance UUID or name; null for none. */
    Vm vm(String key) {
        for (Vm vm : vms.values()) {
            if (key != null && (key.equals(vm.moref) || key.equalsIgnoreCase(String.valueOf(vm.uuid)) || key.equals(vm.name))) {
                return vm;
            }
        }
        return null;
    }

    /** The datastore with this moref, UUID or name; null for none. */
    Ds datastore(String key) {
        for (Ds ds : datastores.values()) {
            if (key != null && (key.equals(ds.moref) || key.equals(ds.uuid) || key.equals(ds.name))) {
                return ds;
            }
        }
        return null;
    }

    /** The datacenter with this moref or name; null for none. */
    Dc datacenter(String key) {
        for (Dc dc : datacenters.values()) {
            if (key != null && (key.equals(dc.moref) || key.equals(dc.name))) {
                return dc;
            }
        }
        return null;
    }

    /** The host with this moref or name; null for none. */
    Host host(String key) {
        for (Host host : hosts.values()) {
            if (key != null && (key.equals(host.moref) || key.equalsIgnoreCase(host.name))) {
                return host;
            }
        }
        return null;
    }

    private Dc datacenterOf(ManagedEntity e) {
        for (ManagedEntity parent = e.getParent(); parent != null; parent = parent.getParent()) {
            if ("Datacenter".equals(parent.getMOR().getType())) {
                return datacenters.get(VCenterSession.moref(parent));
            }
        }
        return null;
    }

    /** ds:///vmfs/volumes/5c1a.../ gives 5c1a...; a datastore without url is known by its moref. */
    private static String uuidOf(String url, String moref) {
        if (url == null) {
            return moref;
        }
        String path = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        String last = path.substring(path.lastIndexOf('/') + 1);
        return last.isEmpty() ? moref : last;
    }
}
