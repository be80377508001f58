package com.soltevo.nvpf.api.model.storagesystem;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * A flexvol of an SVM as the VASA Provider lists it, by name and ONTAP UUID. The REST layer
 * returns it as is, so null fields are left out of the JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class FlexVolData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A field left null is dropped from the JSON instead of being sent as null, so a missing key
     * means the value was not set.
     */
    private String name;
    private String uuid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        return "FlexVolData [name=" + name + ", uuid=" + uuid + "]";
    }
}
