package com.soltevo.nvpf.api.model.datastore.provisioning;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * A storage capability profile as the version 1 REST API creates, lists, clones and edits it: a
 * name, a description and the capabilities a datastore or flexvol must offer.
 * StorageCapabilityProfileV2 is the version 2 form. The REST layer returns it as is, so null
 * fields are left out of the JSON.
 */
@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class StorageCapabilityProfile implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed, so a profile that has not been stored yet has null, which is left out of the JSON.
     * It is the id the REST paths take, as in StorageCapabilityProfileV2.
     */
    private Long id;
    private String name;
    private String description;
    /**
     * Null until set, and then left out of the JSON by the NON_NULL rule.
     */
    private CapabilityProfileDataTuple capabilities;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public CapabilityProfileDataTuple getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(CapabilityProfileDataTuple capabilities) {
        this.capabilities = capabilities;
    }

    @Override
    public String toString() {
        // capabilities is printed through its own toString. Null fields print as "null" here,
        // although the JSON leaves them out.
        return "StorageCapabilityProfile [id=" + id + ", name=" + name + ", description=" + description
                + ", capabilities=" + capabilities + "]";
    }
}
