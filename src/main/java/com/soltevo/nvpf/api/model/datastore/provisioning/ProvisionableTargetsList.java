package com.soltevo.nvpf.api.model.datastore.provisioning;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The places a datastore can be provisioned on: the datacenters of the inventory, each with its
 * host clusters and standalone hosts. The list is stored and returned as given, so callers may
 * prune it in place.
 */
@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProvisionableTargetsList implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set and then left out of the JSON. An empty list is still written as [].
     */
    private List<DataCenter> dataCenter;

    public List<DataCenter> getDataCenter() {
        return dataCenter;
    }

    /**
     * Stored as given, so the caller's later changes to the list show here.
     */
    public void setDataCenter(List<DataCenter> dataCenter) {
        this.dataCenter = dataCenter;
    }
}
