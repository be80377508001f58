/*
 * Holds one candidate flexvol as plain data, with JAXB bound to the fields rather than the
 * accessors. Jackson omits null fields, but the two sizes are primitive longs, so they are always
 * written and read 0 when they were never set.
 */
package com.soltevo.nvpf.restapi.modelv2.storagesystem;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.api.model.datastore.provisioning.DatastoreCapabilityProfile;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A flexvol offered for provisioning, with its aggregate, sizes and the requested profiles it
 * matches. The sizes are stored as given, without conversion; the profile list is null when no
 * profile was asked for.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@XmlAccessorType(XmlAccessType.FIELD)
public class FlexVolumeV2 implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String aggrName;
    /**
     * Because this is a primitive, an unset value reads as 0 and still appears in the JSON. A
     * client cannot tell it apart from a flexvol that really has no free space.
     */
    private long availableSizeInMB;
    private long totalSizeInMB;
    /**
     * A null list here is left out of the JSON, while an empty list would be written as an empty
     * array. Clients therefore see the field only when profiles were asked for.
     */
    private List<DatastoreCapabilityProfile> matchingProfileList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAggrName() {
        return aggrName;
    }

    public void setAggrName(String aggrName) {
        this.aggrName = aggrName;
    }

    public long getAvailableSizeInMB() {
        return availableSizeInMB;
    }

    public void setAvailableSizeInMB(long availableSizeInMB) {
        this.availableSizeInMB = availableSizeInMB;
    }

    public long getTotalSizeInMB() {
        return totalSizeInMB;
    }

    public void setTotalSizeInMB(long totalSizeInMB) {
        this.totalSizeInMB = totalSizeInMB;
    }

    public List<DatastoreCapabilityProfile> getMatchingProfileList() {
        return matchingProfileList;
    }

    public void setMatchingProfileList(List<DatastoreCapabilityProfile> matchingProfileList) {
        this.matchingProfileList = matchingProfileList;
    }
}
