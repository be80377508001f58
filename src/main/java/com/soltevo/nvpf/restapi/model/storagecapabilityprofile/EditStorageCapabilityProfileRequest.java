/*
 * Request carrying the edited storage capability profile as its only value. With field access, the
 * @XmlElement and @JsonProperty annotations give the field the name storageCapabilityProfile in
 * XML and JSON, the same key the clone request uses, so both requests share that shape.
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
public class EditStorageCapabilityProfileRequest
{

    @XmlElement(name="storageCapabilityProfile")
    @JsonProperty("storageCapabilityProfile")
    private StorageCapabilityProfile scp;


    public StorageCapabilityProfile getScp() {
        return scp;
    }

    public void setScp(StorageCapabilityProfile scp) {
        this.scp = scp;
    }

}
