/*
 * Carries the size limits and the candidate aggregates and volumes for one provisioning controller
 * in a response that is serialized to both XML (JAXB) and JSON (Jackson). The five double limits
 * are read and written through paired getters and setters. Each getter's annotation gives it the
 * same element and property name ending in InMB, so the wire names differ from the field names.
 * The two lists have no explicit names, so both libraries name them after their getters.
 */
package com.soltevo.nvpf.restapi.modelv2.datastore;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Provisioning Target (Controller) detail.
 */
@XmlRootElement
public class ProvisioningTargetControllerDetailResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private double thinProvisionMaxSize;		/* in MBs */
    private double thinProvisionMaxSizeForVolume;	/* in MBs */
    private double maxSizeForVolume;			/* in MBs */
    private double maxIncrementSize;		/* in MBs */
    private double maxDatastoreSize;		/* in MBs */
    /**
     * Holds whatever list the setter was given; the getter returns that same reference, and the
     * field stays null until it is set.
     */
    private List<ProvisioningTargetAggregate> aggregates;
    private List<ProvisioningTargetVolume> volumes;

    /**
     * The wire name is fixed here for both XML and JSON, so renaming the Java property alone
     * leaves the field names clients see unchanged.
     */
    @XmlElement(name = "ThinProvisionMaxSizeInMB")
    @JsonProperty("ThinProvisionMaxSizeInMB")
    public double getThinProvisionMaxSize() {
        return thinProvisionMaxSize;
    }

    public void setThinProvisionMaxSize(double value) {
        this.thinProvisionMaxSize = value;
    }

    @XmlElement(name = "ThinProvisionMaxSizeForVolumeInMB")
    @JsonProperty("ThinProvisionMaxSizeForVolumeInMB")
    public double getThinProvisionMaxSizeForVolume() {
        return thinProvisionMaxSizeForVolume;
    }

    public void setThinProvisionMaxSizeForVolume(double value) {
        this.thinProvisionMaxSizeForVolume = value;
    }

    @XmlElement(name = "MaxSizeForVolumeInMB")
    @JsonProperty("MaxSizeForVolumeInMB")
    public double getMaxSizeForVolume() {
        return maxSizeForVolume;
    }

    public void setMaxSizeForVolume(double value) {
        this.maxSizeForVolume = value;
    }

    @XmlElement(name = "MaxIncrementSizeInMB")
    @JsonProperty("MaxIncrementSizeInMB")
    public double getMaxIncrementSize() {
        return maxIncrementSize;
    }

    public void setMaxIncrementSize(double value) {
        this.maxIncrementSize = value;
    }

    @XmlElement(name = "MaxDatastoreSizeInMB")
    @JsonProperty("MaxDatastoreSizeInMB")
    public double getMaxDatastoreSize() {
        return maxDatastoreSize;
    }

    public void setMaxDatastoreSize(double value) {
        this.maxDatastoreSize = value;
    }

    @XmlElement
    public List<ProvisioningTargetAggregate> getAggregates() {
        return aggregates;
    }

    public void setAggregates(List<ProvisioningTargetAggregate> aggregates) {
        this.aggregates = aggregates;
    }

    @XmlElement
    public List<ProvisioningTargetVolume> getVolumes() {
        return volumes;
    }

    public void setVolumes(List<ProvisioningTargetVolume> volumes) {
        this.volumes = volumes;
    }
}
