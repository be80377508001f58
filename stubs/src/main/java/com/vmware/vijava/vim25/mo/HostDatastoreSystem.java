/*
 * Part of a stand-in for vCenter (the vSphere management server), used because no vCenter can be
 * had here. It keeps vCenter's state in files (see com.vmware.vijava.vim25.mo.StubStore).
 */
package com.vmware.vijava.vim25.mo;

import com.vmware.vijava.vim25.HostDatastoreSystemVvolDatastoreSpec;
import com.vmware.vijava.vim25.HostNasVolumeSpec;
import com.vmware.vijava.vim25.ManagedObjectReference;
import com.vmware.vijava.vim25.RuntimeFault;
import com.vmware.vijava.vim25.VmfsDatastoreCreateSpec;
import com.vmware.vijava.vim25.VmfsDatastoreExpandSpec;

import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.UUID;

/**
 * A host's datastores: NFS exports, VMFS disks and VVol storage containers mounted as datastores,
 * and removed again. A datastore is one inventory object however many hosts mount it: mounting the
 * same export (or container) on another host adds that host to it. Every call needs a logged-in
 * session whose user holds Host.Config.Storage on the host.
 */
public class HostDatastoreSystem extends ManagedObject {

    private final ManagedObjectReference host;

    HostDatastoreSystem(ServerConnection serverConnection, ManagedObjectReference host) {
        super(serverConnection, reference("HostDatastoreSystem", "datastoreSystem-" + host.getVal()));
        this.host = host;
    }

    /**
     * Mounts the export on this host: the datastore already made of it gets this host too, or a
     * new datastore named localPath is made in the host's datacenter with the spec's capacity.
     */
    public Datastore createNasDatastore(final HostNasVolumeSpec spec) throws RemoteException {
        return StubStore.write(new StubStore.Call<Datastore>() {
            @Override
            public Datastore run(StubState state) throws RemoteException {
                StubState.EntityDef h = checkedHost(state);
                if (blank(spec.getRemoteHost()) || blank(spec.getRemotePath()) || blank(spec.getLocalPath())) {
                    throw new RuntimeFault("InvalidArgument: an NFS datastore needs remoteHost, remotePath and localPath");
                }
                String type = blank(spec.getType()) ? "NFS" : spec.getType();
                if (!"NFS".equals(type) && !"NFS41".equals(type)) {
                    throw new RuntimeFault("InvalidArgument: NFS type " + type);
                }
                String backing = spec.getRemoteHost() + ":" + spec.getRemotePath();
                return mount(state, h, spec.getLocalPath(), type, backing, spec.getCapacity());
            }
        });
    }

    /** Makes a VMFS datastore on a disk of this host. */
    public Datastore createVmfsDatastore(final VmfsDatastoreCreateSpec spec) throws RemoteException {
        return StubStore.write(new StubStore.Call<Datastore>() {
            @Override
            public Datastore run(StubState state) throws RemoteException {
                StubState.EntityDef h = checkedHost(state);
                if (blank(spec.getDiskUuid()) || spec.getVmfs() == null || blank(spec.getVmfs().getVolumeName())) {
                    throw new RuntimeFault("InvalidArgument: a VMFS datastore needs a disk and a volume name");
                }
                for (StubState.EntityDef e : state.inventory) {
                    if ("Datastore".equals(e.type) && ("disk:" + spec.getDiskUuid()).equals(diskOf(e))) {
                        throw new RuntimeFault("HostConfigFault: disk " + spec.getDiskUuid() + " already holds "
                                + e.name);
                    }
                }
                String uuid = UUID.nameUUIDFromBytes(("vmfs/" + spec.getDiskUuid()).getBytes(StandardCharsets.UTF_8))
                        .toString();
                Datastore created = mount(state, h, spec.getVmfs().getVolumeName(), "VMFS",
                        uuid + " disk:" + spec.getDiskUuid(), spec.getCapacity());
                created.record(state).url = "ds:///vmfs/volumes/" + uuid + "/";
                return created;
            }
        });
    }

    /** Mounts the storage container on this host, as a new VVol datastore or on one already made of it. */
    public Datastore createVvolDatastore(final HostDatastoreSystemVvolDatastoreSpec spec) throws RemoteException {
        return StubStore.write(new StubStore.Call<Datastore>() {
            @Override
            public Datastore run(StubState state) throws RemoteException {
                StubState.EntityDef h = checkedHost(state);
                if (blank(spec.getName()) || blank(spec.getScId())) {
                    throw new RuntimeFault("InvalidArgument: a VVol datastore needs a name and a storage container");
                }
                return mount(state, h, spec.getName(), "VVOL", "vvol:" + spec.getScId(), spec.getCapacity());
            }
        });
    }

    /**
     * Removes the datastore from this host: an NFS or VVol datastore is unmounted here and goes
     * when no host mounts it any more; a VMFS datastore is deleted with its file system.
     */
    public void removeDatastore(final Datastore datastore) throws RemoteException {
        StubStore.write(new StubStore.Call<Void>() {
            @Override
            public Void run(StubState state) throws RemoteException {
                StubState.EntityDef h = checkedHost(state);
                StubState.EntityDef ds = datastore.record(state);
                if (ds.hosts == null || !ds.hosts.contains(h.id)) {
                    throw new RuntimeFault("NotFound: " + ds.name + " is not mounted on " + h.name);
                }
                ds.hosts.remove(h.id);
                if ("VMFS".equals(ds.datastoreType) || ds.hosts.isEmpty()) {
                    state.inventory.remove(ds);
                }
                return null;
            }
        });
    }

    /** Grows a VMFS datastore to the size of its grown disk. */
    public Datastore expandVmfsDatastore(final Datastore datastore, final VmfsDatastoreExpandSpec spec)
            throws RemoteException {
        return StubStore.write(new StubStore.Call<Datastore>() {
            @Override
            public Datastore run(StubState state) throws RemoteException {
                StubState.EntityDef h = checkedHost(state);
                StubState.EntityDef ds = datastore.record(state);
                if (!"VMFS".equals(ds.datastoreType) || ds.hosts == null || !ds.hosts.contains(h.id)) {
                    throw new RuntimeFault("InvalidArgument: " + ds.name + " is no VMFS datastore of " + h.name);
                }
                if (!("disk:" + spec.getDiskUuid()).equals(diskOf(ds))) {
                    throw new RuntimeFault("InvalidArgument: " + ds.name + " is not on disk " + spec.getDiskUuid());
                }
                resize(ds, spec.getCapacity());
                return datastore;
            }
        });
    }

    /**
     * The stand-in's own: what a real vCenter learns from the NFS server (or the VASA provider) when
     * it refreshes an NFS (or VVol) datastore whose export (or container) has grown or shrunk; the
     * used bytes stay as they are.
     */
    public Datastore refreshDatastore(final Datastore datastore, final long capacity) throws RemoteException {
        return StubStore.write(new StubStore.Call<Datastore>() {
            @Override
            public Datastore run(StubState state) throws RemoteException {
                StubState.EntityDef h = checkedHost(state);
                StubState.EntityDef ds = datastore.record(state);
                boolean refreshable = ds.datastoreType != null
                        && (ds.datastoreType.startsWith("NFS") || "VVOL".equals(ds.datastoreType));
                if (!refreshable || ds.hosts == null || !ds.hosts.contains(h.id)) {
                    throw new RuntimeFault("InvalidArgument: " + ds.name + " is no NFS or VVol datastore of " + h.name);
                }
                resize(ds, capacity);
                return datastore;
            }
        });
    }

    // ------------------------------------------------------------------ shared with HostStorageSystem

    /** The host, after checking the session and its user's Host.Config.Storage there. */
    StubState.EntityDef checkedHost(StubState state) throws RemoteException {
        return checkedHost(connection(), host, state);
    }

    static StubState.EntityDef checkedHost(ServerConnection connection, ManagedObjectReference host,
            StubState state) throws RemoteException {
        String user = connection.requireUser(state);
        StubState.EntityDef h = new HostSystem(connection, host).record(state);
        if (!state.hasPrivilege(user, h.id, "Host.Config.Storage")) {
            throw new RuntimeFault("NoPermission: " + user + " does not hold Host.Config.Storage on " + h.name);
        }
        return h;
    }

    /** The disk a VMFS datastore is on ("disk:<uuid>"), or null. */
    static String diskOf(StubState.EntityDef ds) {
        int at = ds.backing == null ? -1 : ds.backing.indexOf(" disk:");
        return at < 0 ? null : ds.backing.substring(at + 1);
    }

    private static void resize(StubState.EntityDef ds, long capacity) throws RuntimeFault {
        long old = ds.capacity == null ? 0 : ds.capacity.longValue();
        long used = old - (ds.freeSpace == null ? old : ds.freeSpace.longValue());
        if (capacity < used) {
            throw new RuntimeFault("InvalidArgument: " + capacity + " bytes cannot hold the " + used + " used on "
                    + ds.name);
        }
        ds.capacity = capacity;
        ds.freeSpace = capacity - used;
    }

    /**
     * Adds the host to the datastore with this backing, or makes a datastore of that name, type,
     * backing and capacity in the host's datacenter (its datastore folder when it has one).
     */
    private Datastore mount(StubState state, StubState.EntityDef h, String name, String type, String backing,
            long capacity) throws RemoteException {
        StubState.EntityDef datacenter = datacenterOf(state, h);
        for (StubState.EntityDef e : state.inventory) {
            if ("Datastore".equals(e.type) && backing.equals(e.backing)) {
                if (e.hosts == null) {
                    e.hosts = new ArrayList<String>();
                }
                if (e.hosts.contains(h.id)) {
                    throw new RuntimeFault("AlreadyExists: " + e.name + " is already mounted on " + h.name);
                }
                e.hosts.add(h.id);
                return (Datastore) entityFor(state, e);
            }
        }
        for (StubState.EntityDef e : state.inventory) {
            if ("Datastore".equals(e.type) && name.equals(e.name)
                    && (datacenter == null || state.isDescendant(e, datacenter.id))) {
                throw new RuntimeFault("DuplicateName: a datastore named " + name + " already exists");
            }
        }
        StubState.EntityDef ds = new StubState.EntityDef();
        ds.type = "Datastore";
        ds.id = "datastore-" + nextId(state);
        ds.name = name;
        ds.parent = datastoreFolder(state, datacenter == null ? h : datacenter).id;
        ds.datastoreType = type;
        ds.backing = backing;
        ds.url = "ds:///vmfs/volumes/" + UUID.nameUUIDFromBytes(backing.getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "").substring(0, 24) + "/";
        ds.capacity = Math.max(0, capacity);
        ds.freeSpace = ds.capacity;
        ds.hosts = new ArrayList<String>();
        ds.hosts.add(h.id);
        state.inventory.add(ds);
        return (Datastore) entityFor(state, ds);
    }

    private static StubState.EntityDef datacenterOf(StubState state, StubState.EntityDef e) {
        for (StubState.EntityDef cur = e; cur != null; cur = cur.parent == null ? null : state.entity(cur.parent)) {
            if ("Datacenter".equals(cur.type)) {
                return cur;
            }
        }
        return null;
    }

    private static StubState.EntityDef datastoreFolder(StubState state, StubState.EntityDef datacenter) {
        for (StubState.EntityDef f : state.children(datacenter.id, "Folder")) {
            if ("Folder".equals(f.type) && "datastore".equals(f.name)) {
                return f;
            }
        }
        return datacenter;
    }

    /** One more than the largest number that ends an id or was ever given, as vCenter numbers its objects. */
    private static long nextId(StubState state) {
        long max = state.lastEntityId;
        for (StubState.EntityDef e : state.inventory) {
            int i = e.id.length();
            while (i > 0 && Character.isDigit(e.id.charAt(i - 1))) {
                i--;
            }
            if (i < e.id.length() && e.id.length() - i < 18) {
                max = Math.max(max, Long.parseLong(e.id.substring(i)));
            }
        }
        state.lastEntityId = max + 1;
        return state.lastEntityId;
    }

    private ManagedEntity entityFor(StubState state, StubState.EntityDef e) {
        return new ManagedEntity(connection(), reference(e.type, e.id)).entityFor(e);
    }

    static ManagedObjectReference reference(String type, String value) {
        ManagedObjectReference ref = new ManagedObjectReference();
        ref.setType(type);
        ref.setVal(value);
        return ref;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
