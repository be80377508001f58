package com.soltevo.nvpf.api.model.datastore.provisioning;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Changes to an existing VVol datastore, as the modify request sends them: the datastore by
 * moref, and its new name, description and default storage capability profile (by name). A
 * blank field leaves that property as it is.
 */
@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProvisionDatastoreSpec implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The one field that picks the datastore rather than changing it. A modify request without it
     * names no target.
     */
    private String datastoreMoref;
    /**
     * Null fields here are left out of the JSON by NON_NULL.
     */
    private String name;
    private String description;
    /**
     * Names the profile only, while DatastoreCapabilityProfile carries both id and name.
     */
    private String defaultStorageCapabilityProfile;

    public String getDatastoreMoref() {
        return datastoreMoref;
    }

    public void setDatastoreMoref(String datastoreMoref) {
        this.datastoreMoref = datastoreMoref;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDefaultStorageCapabilityProfile() {
        return defaultStorageCapabilityProfile;
    }

    public void setDefaultStorageCapabilityProfile(String defaultStorageCapabilityProfile) {
        this.defaultStorageCapabilityProfile = defaultStorageCapabilityProfile;
    }

    @Override
    public String toString() {
        // Prints every field, so a log shows the whole requested change.
        return "ProvisionDatastoreSpec [datastoreMoref=" + datastoreMoref + ", name=" + name + ", description="
                + description + ", defaultStorageCapabilityProfile=" + defaultStorageCapabilityProfile + "]";
    }
}
