/*
 * Adds a base profile id to the fields it inherits from StorageCapabilitiyProfileV2Request. JAXB
 * binds the fields directly.
 */
package com.soltevo.nvpf.restapi.modelv2.storagecapabilityprofile;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class CloneStorageCapabilitiyProfileV2Request extends StorageCapabilitiyProfileV2Request {

    /**
     * It is a boxed Long, so it stays null when the request leaves it out.
     */
    private Long baseProfileId;

    public Long getBaseProfileId() {
        return baseProfileId;
    }

    public void setBaseProfileId(Long baseProfileId) {
        this.baseProfileId = baseProfileId;
    }
}
