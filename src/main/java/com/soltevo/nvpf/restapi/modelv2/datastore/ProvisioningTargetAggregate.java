package com.soltevo.nvpf.restapi.modelv2.datastore;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * An aggregate a datastore can be provisioned on, mapped by Dozer from the API model of the same
 * name. Aggregates with provisioning errors are dropped before mapping, so no errors are carried.
 */
@XmlRootElement
public class ProvisioningTargetAggregate {
    /**
     * The name and free space are serialized under their property names, with no conversion.
     */
    private String name;
    /**
     * A double, not a long, so fractional megabytes survive; if left unmapped it is 0.0, which
     * reads as no free space.
     */
    private double freeSpaceInMB;

    @XmlElement
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @XmlElement
    public double getFreeSpaceInMB() {
        return freeSpaceInMB;
    }

    public void setFreeSpaceInMB(double freeSpaceInMB) {
        this.freeSpaceInMB = freeSpaceInMB;
    }
}
