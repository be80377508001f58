package com.soltevo.smvi.data.metadata;

import java.io.Serializable;

/**
 * A vSphere object as the backup server knows it: a virtual machine, datastore or datacenter (the
 * subclasses set their type), or an entity named in a backup job or in a moref lookup.
 */
public class Entity implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The backup server's own key for the entity. */
    private String id;
    /**
     * uuid, id and moref are separate keys; nothing here ties them to each other.
     */
    private String uuid;
    private String name;
    /** The vCenter managed object reference, e.g. vm-42. */
    private String moref;
    /**
     * Null on a plain Entity; only the subclasses' constructors set it.
     */
    private EntityType type;
    /** The VM's instance UUID in vCenter, when it differs from uuid. */
    private String localVMWareUuid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoref() {
        return moref;
    }

    public void setMoref(String moref) {
        this.moref = moref;
    }

    public EntityType getType() {
        return type;
    }

    /**
     * Public, so a subclass's type can be overwritten after construction.
     */
    public void setType(EntityType type) {
        this.type = type;
    }

    public String getLocalVMWareUuid() {
        return localVMWareUuid;
    }

    public void setLocalVMWareUuid(String localVMWareUuid) {
        this.localVMWareUuid = localVMWareUuid;
    }

}
