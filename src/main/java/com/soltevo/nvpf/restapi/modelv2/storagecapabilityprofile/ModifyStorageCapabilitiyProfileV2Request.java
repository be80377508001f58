package com.soltevo.nvpf.restapi.modelv2.storagecapabilityprofile;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Modify request that names the profile to change by numeric id. Name, description and
 * capabilities left blank keep the profile's current values.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class ModifyStorageCapabilitiyProfileV2Request extends StorageCapabilitiyProfileV2Request {

    /**
     * This is a boxed Long, so an absent id stays null and does not default to 0.
     */
    private Long id;

    /**
     * Unboxing this into a long throws NullPointerException when the request carried no id.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
