package com.soltevo.nvpf.api.model.datastore;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.api.model.datastore.provisioning.FlexVol;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * A VVol datastore as the version 1 REST API lists it: the datastore, the flexvols that back it,
 * and the storage capability profile it uses by default, named as in ProvisionDatastoreSpec.
 * VvolDatastoreV2 is the version 2 form. The REST layer returns it as is, so null fields are left
 * out of the JSON.
 */
@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class VvolDatastore implements Serializable {

    /**
     * Changing this value makes instances serialized before the change unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * Same role as ProvisionDatastoreSpec.datastoreMoref, which names the datastore a modify
     * request targets.
     */
    private String datastoreMoref;
    /**
     * Free text, not an enum.
     */
    private String protocol;
    private String description;
    /**
     * Name of the default storage capability profile.
     */
    private String defaultStorageCapabilityProfile;
    /**
     * A null list is left out of the JSON, but an empty list is still written as [].
     */
    private List<FlexVol> flexvols;
    /**
     * Stored and returned as given, not copied. A null list is left out of the JSON.
     */
    private List<String> hostMorefs;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDatastoreMoref() {
        return datastoreMoref;
    }

    public void setDatastoreMoref(String datastoreMoref) {
        this.datastoreMoref = datastoreMoref;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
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

    public List<FlexVol> getFlexvols() {
        return flexvols;
    }

    public void setFlexvols(List<FlexVol> flexvols) {
        this.flexvols = flexvols;
    }

    public List<String> getHostMorefs() {
        return hostMorefs;
    }

    public void setHostMorefs(List<String> hostMorefs) {
        this.hostMorefs = hostMorefs;
    }

    @Override
    public String toString() {
        // Leaves out description, flexvols and hostMorefs. Add a field here if logs need it.
        return "VvolDatastore [name=" + name + ", datastoreMoref=" + datastoreMoref + ", protocol=" + protocol
                + ", defaultStorageCapabilityProfile=" + defaultStorageCapabilityProfile + "]";
    }
}
