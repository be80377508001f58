/*
 * Wraps the provisionable storage systems in one root element so that JAXB and Jackson can
 * serialize the list as a single response body. A null list is omitted from the JSON.
 */
package com.soltevo.nvpf.restapi.modelv2.storagesystem;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Storage systems on which a datastore of the requested type and protocol can be provisioned.
 */
@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProvisionableStorageSystemListResponse implements Serializable {

    /**
     * A fixed serialization version keeps serialized instances readable while the layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private List<ProvisionableStorageSystems> provisionableStorageSystems;

    public List<ProvisionableStorageSystems> getProvisionableStorageSystems() {
        return provisionableStorageSystems;
    }

    public void setProvisionableStorageSystems(List<ProvisionableStorageSystems> provisionableStorageSystems) {
        this.provisionableStorageSystems = provisionableStorageSystems;
    }
}
