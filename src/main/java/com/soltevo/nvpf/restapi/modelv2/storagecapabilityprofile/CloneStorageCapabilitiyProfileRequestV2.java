/*
 * Carries a request to clone a storage capability profile: a full profile body, an action string
 * and the name of a base profile. JAXB binds the fields directly, because the accessor type is
 * FIELD. Each value is set and read only through the plain accessors, and nothing here checks or
 * fills in a default.
 */
package com.soltevo.nvpf.restapi.modelv2.storagecapabilityprofile;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.soltevo.nvpf.api.model.datastore.provisioning.StorageCapabilityProfile;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class CloneStorageCapabilitiyProfileRequestV2 {

    /**
     * This field is written and read as storageCapabilityProfile in both XML and JSON, not as scp,
     * so renaming the field leaves the wire name unchanged.
     */
    @XmlElement(name="storageCapabilityProfile")
    @JsonProperty("storageCapabilityProfile")
    private StorageCapabilityProfile scp;
    private String action;
    private String baseProfileName;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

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
