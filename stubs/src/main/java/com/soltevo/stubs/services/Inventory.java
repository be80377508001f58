/*
 * Part of a stand-in for the remote services of the storage-management sub-plugins
 * (KaminoApiService, ExoforceApiService), which are separate server products that cannot be had
 * here. Like those services, it reads and changes vCenter's inventory (here the vCenter
 * stand-in's) under the vCenter session of the call that reaches it.
 */
package com.soltevo.stubs.services;

import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.vmware.vijava.vim25.HostSystemConnectionState;
import com.vmware.vijava.vim25.ManagedObjectReference;
import com.vmware.vijava.vim25.mo.Datacenter;
import com.vmware.vijava.vim25.mo.Datastore;
import com.vmware.vijava.vim25.mo.HostSystem;
import com.vmware.vijava.vim25.mo.InventoryNavigator;
import com.vmware.vijava.vim25.mo.ManagedEntity;
import com.vmware.vijava.vim25.mo.util.MorUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The vCenter objects the datastore and host services work on: found by moref (qualified, as in
 * "HostSystem:host-9", or bare, as in "host-9"), the hosts below a datacenter, cluster or host,
 * and what a host's version and license allow.
 */
final class Inventory {

    /** The message the REST layer looks for when a datastore moref names nothing. */
    static final String NO_DATASTORE = "no.matching.datastore.moref.found.error";

    private Inventory() {
    }

    /** The reference a moref names: its type from the qualifier or, for a bare moref, from its prefix. */
    static ManagedObjectReference reference(String moref) {
        if (moref == null || moref.trim().isEmpty()) {
            return null;
        }
        String m = moref.trim();
        int colon = m.indexOf(':');
        ManagedObjectReference ref = new ManagedObjectReference();
        ref.setVal(colon < 0 ? m : m.substring(colon + 1));
        ref.setType(colon < 0 ? typeOf(m) : m.substring(0, colon));
        return ref.getType() == null ? null : ref;
    }

    private static String typeOf(String value) {
        String[][] prefixes = {{"host-", "HostSystem"}, {"datastore-", "Datastore"}, {"datacenter-", "Datacenter"},
            {"domain-c", "ClusterComputeResource"}, {"domain-s", "ComputeResource"}, {"group-p", "StoragePod"},
            {"group-", "Folder"}, {"vm-", "VirtualMachine"}};
        for (String[] p : prefixes) {
            if (value.startsWith(p[0])) {
                return p[1];
            }
        }
        return null;
    }

    /** The entity the moref names, or null when vCenter has none such. */
    static ManagedEntity entity(String moref) throws ApiException {
        ManagedObjectReference ref = reference(moref);
        if (ref == null) {
            return null;
        }
        ManagedEntity e = MorUtil.createExactManagedEntity(VCenterSession.open().getServerConnection(), ref);
        try {
            e.getName();
            return e;
        } catch (RuntimeException gone) {
            return null;
        }
    }

    static Datastore datastore(String moref) throws ApiException {
        ManagedEntity e = entity(moref);
        if (!(e instanceof Datastore)) {
            throw new ApiException(NvpfApplicationErrorCodes.NoMatchingDatastoreMorefFoundError.errorCodeLevel(),
                    NO_DATASTORE + ": no datastore " + moref + " in vCenter");
        }
        return (Datastore) e;
    }

    static HostSystem host(String moref) throws ApiException {
        ManagedEntity e = entity(moref);
        if (!(e instanceof HostSystem)) {
            throw new ApiException(NvpfApplicationErrorCodes.InvalidHostMoref.errorCodeLevel(),
                    "No host " + moref + " in vCenter");
        }
        return (HostSystem) e;
    }

    /** The host itself, or the hosts below a datacenter, cluster or folder. */
    static List<HostSystem> hosts(ManagedEntity target) throws ApiException {
        List<HostSystem> hosts = new ArrayList<HostSystem>();
        if (target instanceof HostSystem) {
            hosts.add((HostSystem) target);
            return hosts;
        }
        for (ManagedEntity e : below(target, "HostSystem")) {
            hosts.add((HostSystem) e);
        }
        return hosts;
    }

    /** The entities of a type below the root (e.g. the datastores of a datacenter). */
    static List<ManagedEntity> below(ManagedEntity root, String type) throws ApiException {
        try {
            return new ArrayList<ManagedEntity>(Arrays.asList(new InventoryNavigator(root).searchManagedEntities(type)));
        } catch (Exception e) {
            throw fault(e);
        }
    }

    /** The datastore of that name anywhere in vCenter, or null. */
    static Datastore datastoreNamed(String name) throws ApiException {
        try {
            return (Datastore) new InventoryNavigator(VCenterSession.open().getRootFolder())
                    .searchManagedEntity("Datastore", name);
        } catch (ApiException e) {
            throw e;
        } catch (Exception e) {
            throw fault(e);
        }
    }

    static Datacenter datacenter(ManagedEntity e) {
        for (ManagedEntity cur = e; cur != null; cur = cur.getParent()) {
            if (cur instanceof Datacenter) {
                return (Datacenter) cur;
            }
        }
        return null;
    }

    /** The cluster a host belongs to, or null for a standalone host. */
    static String clusterName(HostSystem host) {
        ManagedEntity parent = host.getParent();
        return parent != null && "ClusterComputeResource".equals(parent.getMOR().getType()) ? parent.getName() : null;
    }

    static String qualified(ManagedEntity e) {
        return e.getMOR().getType() + ":" + e.getMOR().getVal();
    }

    static boolean connected(HostSystem host) {
        return host.getRuntime().getConnectionState() == HostSystemConnectionState.connected;
    }

    static String version(HostSystem host) {
        return host.getConfig().getProduct().getVersion();
    }

    /** Whether the host's license covers the protocol (NFS, NFS41, iSCSI or FCP, in any case). */
    static boolean licensed(HostSystem host, String protocol) {
        String wanted = protocol.toUpperCase().startsWith("NFS") ? "NFS" : protocol.toUpperCase();
        for (String p : host.getConfig().getUnlicensedProtocols()) {
            if (p.equalsIgnoreCase(wanted)) {
                return false;
            }
        }
        return true;
    }

    /** Whether the host runs a version with VMFS 6 (ESXi 6.5 or later). */
    static boolean vmfs6(HostSystem host) {
        String[] v = version(host).split("\\.");
        int major = Integer.parseInt(v[0]);
        int minor = v.length > 1 ? Integer.parseInt(v[1]) : 0;
        return major > 6 || (major == 6 && minor >= 5);
    }

    /** A vCenter fault as the services report it. */
    static ApiException fault(Exception e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        Throwable cause = e instanceof RuntimeException && e.getCause() != null ? e.getCause() : e;
        return new ApiException("vCenter: " + cause.getMessage());
    }
}
