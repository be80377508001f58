/*
 * JAXB-bound request bean for a new storage capability profile; its three fields are set only
 * through setters, and none of the stated length limits is checked here.
 */
package com.soltevo.nvpf.restapi.model.storagecapabilityprofile;

import com.soltevo.nvpf.api.model.datastore.provisioning.CapabilityProfileDataTuple;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Storage capability profile to create: name (at most 45 characters), optional description (at
 * most 250 characters) and the capabilities.
 */
@XmlRootElement
public class StorageCapabilitiyProfileRequest {

    private String name;

    private String description;

    /**
     * Held by reference: the getter returns the same tuple, so changes made to it show up in this
     * request.
     */
    private CapabilityProfileDataTuple capabilities;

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

    public CapabilityProfileDataTuple getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(CapabilityProfileDataTuple capabilities) {
        this.capabilities = capabilities;
    }
}
