/*
 * Request to clone a storage capability profile: it carries the new profile together with the name
 * of the profile it is based on. Field access binds the private fields directly, so scp travels as
 * storageCapabilityProfile in both XML and JSON, while baseProfileName keeps its Java name.
 */
package com.soltevo.nvpf.restapi.model.storagecapabilityprofile;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.soltevo.nvpf.api.model.datastore.provisioning.StorageCapabilityProfile;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class CloneStorageCapabilitiyProfileRequest {


    @XmlElement(name="storageCapabilityProfile")
    @JsonProperty("storageCapabilityProfile")
    private StorageCapabilityProfile scp;
    private String baseProfileName;

    public StorageCapabilityProfile getScp() {
        return scp;
    }

    public void setScp(StorageCapabilityProfile scp) {
        this.scp = scp;
    }
    public String getBaseProfileName() {

        return baseProfileName;
    }

    public void setBaseProfileName(String baseProfileName) {
        this.baseProfileName = baseProfileName;
    }
}
