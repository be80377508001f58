/*
 * Part of a stand-in for vCenter (the vSphere management server), used because no vCenter can be
 * had here. It keeps vCenter's state in files (see com.vmware.vijava.vim25.mo.StubStore).
 */
package com.vmware.vijava.vim25.mo;

import com.vmware.vijava.vim25.ElementDescription;
import com.vmware.vijava.vim25.Extension;
import com.vmware.vijava.vim25.ExtensionPrivilegeInfo;
import com.vmware.vijava.vim25.ExtensionResourceInfo;
import com.vmware.vijava.vim25.KeyValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Everything the stand-in vCenter knows, as read from and written to its state file with gson.
 * The first block is what seed.json holds; the second is what the stand-in adds while it runs.
 */
final class StubState {

    /** Entity types the inventory may hold. */
    static final List<String> ENTITY_TYPES = Arrays.asList("Folder", "StoragePod", "Datacenter",
            "ComputeResource", "ClusterComputeResource", "HostSystem", "Datastore", "VirtualMachine");

    // ---- from seed.json
    String version;
    List<String> hosts;
    Integer port;
    List<PrivilegeDef> privileges;
    List<RoleDef> roles;
    List<UserDef> users;
    List<EntityDef> inventory;

    // ---- written by the stand-in
    List<SessionDef> sessions;
    List<Extension> extensions;
    List<TaskDef> tasks;
    int lastTaskId;
    /** The number the last inventory object made here ended in (vCenter does not reuse them). */
    long lastEntityId;

    static final class PrivilegeDef {
        String id;
        String label;
        String summary;
    }

    static final class RoleDef {
        int id;
        String name;
        /** Privilege ids; "*" stands for every privilege vCenter knows. */
        List<String> privileges;
    }

    static final class UserDef {
        String name;
        String password;
        List<PermissionDef> permissions;
    }

    /** A role held on an entity (default: the root folder); propagate (default true) passes it to the entity's descendants. */
    static final class PermissionDef {
        String entity;
        String role;
        Boolean propagate;
    }

    static final class EntityDef {
        String type;
        String id;
        String name;
        String parent;
        /** Datastores: bytes. */
        Long capacity;
        Long freeSpace;
        /** Hosts: connected, notResponding or disconnected (default connected). */
        String connectionState;
        Boolean inMaintenanceMode;
        /**
         * Datastores: NFS, NFS41, VMFS or VVOL; the url vSphere gives it (ds:///vmfs/volumes/<id>/);
         * what backs it (an NFS export "address:/path", a VMFS volume's UUID, a VVol datastore's
         * storage container id); the hosts (ids) it is mounted on. See HostDatastoreSystem.
         */
        String datastoreType;
        String url;
        String backing;
        List<String> hosts;
        /** Virtual machines: the datastores (ids) their files are on. */
        List<String> datastores;
        /**
         * Hosts: the ESXi version (default: vCenter's) and the storage protocols (NFS, iSCSI, FCP)
         * its license does not cover. See HostSystem.getConfig().
         */
        String esxVersion;
        List<String> unlicensed;
        /**
         * Virtual machines: the host (id) it runs on, poweredOn, poweredOff or suspended (default
         * poweredOff), bytes its files take on its datastores (committed) and may still take
         * (uncommitted), seconds since it was powered on. See VirtualMachine.getSummary().
         */
        String runsOn;
        String powerState;
        Long committed;
        Long uncommitted;
        Long uptimeSeconds;
        /** Datastores and virtual machines: the latest value of performance counters, by name (see PerformanceManager). */
        java.util.Map<String, Long> stats;
    }

    static final class SessionDef {
        String key;
        String userName;
        long loginTime;
    }

    static final class TaskDef {
        String id;
        String taskType;
        String entity;
        String initiatedBy;
        long created;
    }

    void fillDefaults() {
        if (hosts == null) hosts = new ArrayList<String>();
        if (privileges == null) privileges = new ArrayList<PrivilegeDef>();
        if (roles == null) roles = new ArrayList<RoleDef>();
        if (users == null) users = new ArrayList<UserDef>();
        if (inventory == null) inventory = new ArrayList<EntityDef>();
        if (sessions == null) sessions = new ArrayList<SessionDef>();
        if (extensions == null) extensions = new ArrayList<Extension>();
        if (tasks == null) tasks = new ArrayList<TaskDef>();
        for (UserDef u : users) {
            if (u.permissions == null) u.permissions = new ArrayList<PermissionDef>();
        }
        for (RoleDef r : roles) {
            if (r.privileges == null) r.privileges = new ArrayList<String>();
        }
    }

    /** Checks a freshly read seed; throws IllegalStateException naming the first problem. */
    void validate(String source) {
        List<String> problems = new ArrayList<String>();
        if (version == null) problems.add("no version");
        if (hosts.isEmpty()) problems.add("no hosts");
        Set<String> ids = new HashSet<String>();
        int roots = 0;
        for (EntityDef e : inventory) {
            if (e.id == null || !ids.add(e.id)) problems.add("missing or repeated entity id " + e.id);
            if (!ENTITY_TYPES.contains(e.type)) problems.add("entity " + e.id + " has unknown type " + e.type);
            if (e.connectionState != null && !Arrays.asList("connected", "notResponding", "disconnected").contains(e.connectionState)) {
                problems.add("host " + e.id + " has unknown connectionState " + e.connectionState);
            }
            if (e.parent == null) {
                roots++;
                if (!"Folder".equals(e.type)) problems.add("root entity " + e.id + " is not a Folder");
            }
        }
        if (roots != 1) problems.add("inventory needs exactly one entity without parent (the root folder), has " + roots);
        for (EntityDef e : inventory) {
            if (e.parent != null && entity(e.parent) == null) problems.add("entity " + e.id + " has unknown parent " + e.parent);
        }
        Set<String> roleNames = new HashSet<String>();
        Set<Integer> roleIds = new HashSet<Integer>();
        for (RoleDef r : roles) {
            if (r.name == null || !roleNames.add(r.name.toLowerCase()) || !roleIds.add(r.id)) {
                problems.add("missing or repeated role name/id " + r.name + "/" + r.id);
            }
        }
        Set<String> userNames = new HashSet<String>();
        for (UserDef u : users) {
            if (u.name == null || !userNames.add(u.name.toLowerCase())) problems.add("missing or repeated user " + u.name);
            for (PermissionDef p : u.permissions) {
                if (role(p.role) == null) problems.add("user " + u.name + ": unknown role " + p.role);
                if (p.entity != null && entity(idOf(p.entity)) == null) problems.add("user " + u.name + ": unknown entity " + p.entity);
            }
        }
        if (!problems.isEmpty()) {
            throw new IllegalStateException("vCenter stand-in: bad seed " + source + ": " + problems);
        }
    }

    /** "Datastore:datastore-12" and "datastore-12" both name datastore-12. */
    static String idOf(String entityRef) {
        int colon = entityRef.lastIndexOf(':');
        return colon < 0 ? entityRef : entityRef.substring(colon + 1);
    }

    /** Whether an entity of the given type is found by a search for the wanted type. */
    static boolean isA(String type, String wanted) {
        return wanted.equals(type) || "ManagedEntity".equals(wanted)
                || ("ComputeResource".equals(wanted) && "ClusterComputeResource".equals(type))
                || ("Folder".equals(wanted) && "StoragePod".equals(type));
    }

    EntityDef entity(String id) {
        for (EntityDef e : inventory) {
            if (e.id.equals(id)) return e;
        }
        return null;
    }

    EntityDef root() {
        for (EntityDef e : inventory) {
            if (e.parent == null) return e;
        }
        throw new IllegalStateException("vCenter stand-in: the inventory has no root folder");
    }

    boolean isDescendant(EntityDef e, String ancestorId) {
        EntityDef cur = e;
        for (int guard = 0; cur != null && cur.parent != null && guard <= inventory.size(); guard++) {
            if (cur.parent.equals(ancestorId)) return true;
            cur = entity(cur.parent);
        }
        return false;
    }

    List<EntityDef> children(String parentId, String type) {
        List<EntityDef> found = new ArrayList<EntityDef>();
        for (EntityDef e : inventory) {
            if (parentId.equals(e.parent) && isA(e.type, type)) found.add(e);
        }
        return found;
    }

    UserDef user(String name) {
        for (UserDef u : users) {
            if (u.name.equalsIgnoreCase(name)) return u;
        }
        return null;
    }

    SessionDef session(String key) {
        for (SessionDef s : sessions) {
            if (s.key.equals(key)) return s;
        }
        return null;
    }

    RoleDef role(String name) {
        for (RoleDef r : roles) {
            if (r.name.equalsIgnoreCase(name)) return r;
        }
        return null;
    }

    RoleDef role(int id) {
        for (RoleDef r : roles) {
            if (r.id == id) return r;
        }
        return null;
    }

    Extension extension(String key) {
        for (Extension e : extensions) {
            if (e.getKey().equals(key)) return e;
        }
        return null;
    }

    /** The seed's privileges followed by those the registered extensions define. */
    Set<String> knownPrivileges() {
        Set<String> known = new LinkedHashSet<String>();
        for (PrivilegeDef p : privileges) known.add(p.id);
        for (Extension e : extensions) {
            if (e.getPrivilegeList() == null) continue;
            for (ExtensionPrivilegeInfo p : e.getPrivilegeList()) known.add(p.getPrivID());
        }
        return known;
    }

    ElementDescription[] privilegeDescriptions() {
        List<ElementDescription> list = new ArrayList<ElementDescription>();
        for (String id : knownPrivileges()) {
            ElementDescription d = new ElementDescription();
            d.setKey(id);
            d.setLabel(id);
            d.setSummary(id);
            for (PrivilegeDef p : privileges) {
                if (p.id.equals(id)) {
                    if (p.label != null) d.setLabel(p.label);
                    d.setSummary(p.summary != null ? p.summary : d.getLabel());
                }
            }
            for (Extension e : extensions) {
                String label = resource(e, "auth", "privilege." + id + ".label");
                if (label != null) d.setLabel(label);
                String summary = resource(e, "auth", "privilege." + id + ".summary");
                if (summary != null) d.setSummary(summary);
            }
            list.add(d);
        }
        return list.toArray(new ElementDescription[list.size()]);
    }

    /** A resource text of an extension, in English when it has it, else in any locale. */
    private static String resource(Extension e, String module, String key) {
        if (e.getResourceList() == null) return null;
        String found = null;
        for (ExtensionResourceInfo r : e.getResourceList()) {
            if (!module.equals(r.getModule()) || r.getData() == null) continue;
            for (KeyValue kv : r.getData()) {
                if (key.equals(kv.getKey())) {
                    if (r.getLocale() != null && r.getLocale().startsWith("en")) return kv.getValue();
                    if (found == null) found = kv.getValue();
                }
            }
        }
        return found;
    }

    List<String> rolePrivileges(RoleDef r) {
        if (r.privileges.contains("*")) return new ArrayList<String>(knownPrivileges());
        return r.privileges;
    }

    /**
     * The roles a user holds on an entity: those given on the entity itself, else those given with
     * propagation on its nearest ancestor that has any for the user.
     */
    Set<Integer> effectiveRoles(String userName, String entityId) {
        // Only the user's own permissions count; vCenter also applies permissions given to the
        // user's groups, which this stub has none of.
        Set<Integer> found = new LinkedHashSet<Integer>();
        UserDef u = userName == null ? null : user(userName);
        if (u == null) return found;
        String rootId = root().id;
        EntityDef e = entity(entityId);
        for (int depth = 0; e != null && depth <= inventory.size(); depth++) {
            for (PermissionDef p : u.permissions) {
                String on = p.entity == null ? rootId : idOf(p.entity);
                boolean applies = depth == 0 || p.propagate == null || p.propagate.booleanValue();
                RoleDef r = role(p.role);
                if (on.equals(e.id) && applies && r != null) found.add(r.id);
            }
            if (!found.isEmpty()) return found;
            e = e.parent == null ? null : entity(e.parent);
        }
        return found;
    }

    /** Whether the user holds, on the entity, a role that grants anything (NoAccess grants nothing). */
    boolean canSee(String userName, String entityId) {
        for (int roleId : effectiveRoles(userName, entityId)) {
            RoleDef r = role(roleId);
            if (r != null && !rolePrivileges(r).isEmpty()) return true;
        }
        return false;
    }

    boolean hasPrivilege(String userName, String entityId, String privilegeId) {
        for (int roleId : effectiveRoles(userName, entityId)) {
            RoleDef r = role(roleId);
            if (r != null && rolePrivileges(r).contains(privilegeId)) return true;
        }
        return false;
    }
}
