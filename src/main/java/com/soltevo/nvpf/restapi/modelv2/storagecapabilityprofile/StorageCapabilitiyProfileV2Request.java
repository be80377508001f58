/*
 * Base request body for creating a profile. With FIELD access, JAXB binds the three fields
 * directly, and subclasses such as the modify request add fields like the numeric id on top.
 */
package com.soltevo.nvpf.restapi.modelv2.storagecapabilityprofile;

import com.soltevo.nvpf.api.modelv2.datastore.provisioning.CapabilityProfileDataTupleV2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Storage capability profile to create: name, optional description and the capabilities. The
 * clone and modify requests extend it.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class StorageCapabilitiyProfileV2Request {

    /**
     * Not checked here for blank or duplicate names.
     */
    private String name;
    private String description;
    /**
     * The capability values arrive as one CapabilityProfileDataTupleV2 object; binding accepts
     * null, since nothing here requires it.
     */
    private CapabilityProfileDataTupleV2 capabilities;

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

    public CapabilityProfileDataTupleV2 getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(CapabilityProfileDataTupleV2 capabilities) {
        this.capabilities = capabilities;
    }
}
