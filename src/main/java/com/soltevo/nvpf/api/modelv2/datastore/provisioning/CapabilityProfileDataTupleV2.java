/*
 * Bundles one set of capability values: protocol, platform type, space efficiency, tiering policy,
 * three Boolean feature flags and a quality-of-service object. JAXB reads and writes the private
 * fields directly, while Jackson goes through the getters and setters and skips nulls. The
 * constructor starts every instance with an empty StorageQualityOfService, so that nested object
 * is present unless a caller sets it to null.
 */
package com.soltevo.nvpf.api.modelv2.datastore.provisioning;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * FIELD access binds JAXB to the private fields, so renaming a field changes the XML element name
 * even if the getter keeps its name.
 */
@XmlAccessorType(value=XmlAccessType.FIELD)
@JsonInclude(value=JsonInclude.Include.NON_NULL)
@XmlRootElement
public class CapabilityProfileDataTupleV2 implements Serializable
{
    private static final long serialVersionUID = 1786150840181659716L;

    private String protocol;
    private String platformType;
    private String spaceEfficiency;
    private String tieringPolicy;
    /**
     * The three Boolean flags are boxed, giving three states: true, false, or null for "not
     * specified", which NON_NULL drops from JSON.
     */
    private Boolean compression;
    private Boolean deduplication;
    private Boolean encryption;
    private StorageQualityOfService storageQualityOfService;

    /**
     * Creating the QoS object up front lets callers chain getStorageQualityOfService() and set
     * values without a null check. The trade-off is that JSON always contains the nested object,
     * possibly empty, unless setStorageQualityOfService(null) is called.
     */
    public CapabilityProfileDataTupleV2() {
         setStorageQualityOfService(new StorageQualityOfService());
    }

    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public String getSpaceEfficiency() {
        return spaceEfficiency;
    }

    public void setSpaceEfficiency(String spaceEfficiency) {
        this.spaceEfficiency = spaceEfficiency;
    }

    public String getTieringPolicy() {
        return tieringPolicy;
    }

    public void setTieringPolicy(String tieringPolicy) {
        this.tieringPolicy = tieringPolicy;
    }

    public Boolean getCompression() {
        return compression;
    }

    public void setCompression(Boolean compression) {
        this.compression = compression;
    }

    public Boolean getDeduplication() {
        return deduplication;
    }

    public void setDeduplication(Boolean deduplication) {
        this.deduplication = deduplication;
    }

    public Boolean getEncryption() {
        return encryption;
    }

    public void setEncryption(Boolean encryption) {
        this.encryption = encryption;
    }
    public StorageQualityOfService getStorageQualityOfService() {
        return storageQualityOfService;
    }

    public void setStorageQualityOfService(StorageQualityOfService storageQualityOfService) {
        this.storageQualityOfService = storageQualityOfService;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

}
