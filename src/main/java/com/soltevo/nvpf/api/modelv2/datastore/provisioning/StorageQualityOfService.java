/*
 * Carries a quality of service setting: a type string, optional maximum and minimum IOPS limits,
 * and an adaptive QoS string. Field access means JAXB binds the fields directly rather than the
 * accessors, and Jackson omits any null value.
 */
package com.soltevo.nvpf.api.modelv2.datastore.provisioning;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The object represents the Quality Of Service information for the storage cluster
 */
@XmlAccessorType(XmlAccessType.FIELD)
@JsonInclude(JsonInclude.Include.NON_NULL)
@XmlRootElement
public class StorageQualityOfService implements Serializable {

    private static final long serialVersionUID = -4228186080237969216L;

    private String type;
    /**
     * Boxed Long so an absent limit stays null and is dropped from JSON instead of being written
     * as 0.
     */
    private Long maxThroughputIops;
    private Long minThroughputIops;
    private String adaptiveQoS;

    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public Long getMaxThroughputIops() {
        return maxThroughputIops;
    }
    public void setMaxThroughputIops(Long maxThroughputIops) {
        this.maxThroughputIops = maxThroughputIops;
    }
    public Long getMinThroughputIops() {
        return minThroughputIops;
    }
    public void setMinThroughputIops(Long minThroughputIops) {
        this.minThroughputIops = minThroughputIops;
    }
    public String getAdaptiveQoS() {
        return adaptiveQoS;
    }
    public void setAdaptiveQoS(String adaptiveQoS) {
        this.adaptiveQoS = adaptiveQoS;
    }

    /**
     * Each constant carries a display string, for example ADAPTIVE_QOS holds "Adaptive_Qos"; the
     * type field above is a plain String, not this enum.
     */
    public enum Type {
        NONE("None"), QOS("Qos"), ADAPTIVE_QOS("Adaptive_Qos");

        private String storageServiceType;

        Type(String type) {
            storageServiceType = type;
        }
    }
}
