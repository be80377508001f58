package com.soltevo.nvpf.restapi.modelv2.storagesystem;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

/**
 * A storage system a datastore can be provisioned on, with its provisionable SVMs in vserverList.
 * The SVMs use this same type; vserverList is null (and left out of the JSON) when there are none.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProvisionableStorageSystems implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Each field is left out of the JSON while null.
     */
    private String id;
    private String name;
    private String ipAddress;
    private String storageSystemType;
    /**
     * The nested entries are this same type, so each SVM also carries id, name, ipAddress,
     * storageSystemType and its own vserverList. Serializing walks every level.
     */
    private List<ProvisionableStorageSystems> vserverList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getStorageSystemType() {
        return storageSystemType;
    }

    public void setStorageSystemType(String storageSystemType) {
        this.storageSystemType = storageSystemType;
    }

    public List<ProvisionableStorageSystems> getVserverList() {
        return vserverList;
    }

    public void setVserverList(List<ProvisionableStorageSystems> vserverList) {
        this.vserverList = vserverList;
    }
}
