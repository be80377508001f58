package com.soltevo.nvpf.api.model.datastore.provisioning;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB reads the fields directly, so the Boolean is-getters and primitive setters do not affect
 * XML names.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@JsonInclude(JsonInclude.Include.NON_NULL)
@XmlRootElement
public class CapabilityProfileDataTuple implements Serializable {

	private static final long serialVersionUID = 1L;

    /**
     * Every field is boxed: null means never set, and null fields are left out of JSON.
     */
    private String platformType;

    private String spaceEfficiency;

    private String tieringPolicy;

    private Boolean compression;

    private Boolean deduplication;

    private Boolean encryption;

    private Long maxThroughputIops;

    private String adaptiveQoS;

    private String protocol;


    /**
     * JAXB and Jackson need a no-argument constructor to build the object before filling its
     * fields.
     */
    public CapabilityProfileDataTuple() {
    }

    /**
     * @return the platformType
     */
    public String getPlatformType() {
        return platformType;
    }

    /**
     * @param platformType the platformType to set
     */
    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    /**
     * @return the spaceEfficiency
     */
    public String getSpaceEfficiency() {
        return spaceEfficiency;
    }

    /**
     * @param spaceEfficiency the spaceEfficiency to set
     */
    public void setSpaceEfficiency(String spaceEfficiency) {
        this.spaceEfficiency = spaceEfficiency;
    }

    /**
     * @return the maxThroughputIops
     */
    public Long getMaxThroughputIops() {
        return maxThroughputIops;
    }

    /**
     * @param maxThroughputIops the maxThroughputIops to set
     */
    public void setMaxThroughputIops(long maxThroughputIops) {
        this.maxThroughputIops = maxThroughputIops;
    }

    /**
     * @return the adaptiveQoS
     */
    public String getAdaptiveQoS() {
        return adaptiveQoS;
    }

    /**
     * @param adaptiveQoS the adaptiveQoS to set
     */
    public void setAdaptiveQoS(String adaptiveQoS) {
        this.adaptiveQoS = adaptiveQoS;
    }

    /**
     * @return the compression
     */
    public Boolean isCompression() {
        return compression;
    }

    /**
     * @param compression the compression to set
     */
    public void setCompression(boolean compression) {
        this.compression = compression;
    }

    /**
     * @return the deduplication
     */
    public Boolean isDeduplication() {
        return deduplication;
    }

    /**
     * @param deduplication the deduplication to set
     */
    public void setDeduplication(boolean deduplication) {
        this.deduplication = deduplication;
    }

    /**
     * @return the tieringPolicy
     */
    public String getTieringPolicy() {
        return tieringPolicy;
    }

    /**
     * @param tieringPolicy the tieringPolicy to set
     */
    public void setTieringPolicy(String tieringPolicy) {
        this.tieringPolicy = tieringPolicy;
    }

    /**
     * @return the encryption
     */
    public Boolean isEncryption() {
        return encryption;
    }

    /**
     * @param encryption the encryption to set
     */
    public void setEncryption(boolean encryption) {
        this.encryption = encryption;
    }

    /**
     * @return the protocol
     */
    public String getProtocol() {
        return protocol;
    }

    /**
     * @param protocol the protocol to set
     */
    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }
}
