package com.soltevo.smvi.data.metadata;

import java.io.Serializable;
import java.util.List;

/**
 * One entity a backup holds: what it is, whether it was quiesced and where its files are.
 */
public class EntitySummary implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String uuid;
    /**
     * Set only through the setter, unlike Entity subclasses, so it can be null.
     */
    private EntityType type;
    /** Whether the VM was quiesced by a VMware snapshot; null when unknown. */
    private Boolean quiesced;
    /** The datastore paths of the entity's files in the backup. */
    private List<String> locations;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public EntityType getType() {
        return type;
    }

    public void setType(EntityType type) {
        this.type = type;
    }

    /**
     * May return null; unboxing it into a boolean throws NullPointerException.
     */
    public Boolean getQuiesced() {
        return quiesced;
    }

    public void setQuiesced(Boolean quiesced) {
        this.quiesced = quiesced;
    }

    /**
     * The list is returned as stored, so changes made through it show in this summary.
     */
    public List<String> getLocations() {
        return locations;
    }

    public void setLocations(List<String> locations) {
        this.locations = locations;
    }

}
