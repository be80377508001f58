/*
 * Carries the input for creating a datastore: name, type, description, protocol, cluster IP,
 * vserver, default profile name and target moref. Volumes can come from two lists:
 * newFlexibleVolumes describes volumes to create, and existingFlexVolList names existing volumes,
 * each paired with a profile id. Nothing in this class requires either list to be filled or checks
 * that the two agree. The class holds no logic; each setter stores its value as given.
 */
package com.soltevo.nvpf.api.modelv2.datastore.provisioning;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * With no JsonInclude annotation, whether null fields appear in JSON depends on the mapper's
 * defaults rather than on this class.
 */
@XmlRootElement
public class DatastoreCreateRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;

    private String dataStoreType;

    private String description;

    private String protocol;

    private String clusterIp;

    private String vserverName;

    /**
     * A string, whereas each ExistingFlexvolSCP entry refers to its profile by a Long id, so the
     * default and the per-volume profiles are identified in different ways.
     */
    private String defaultSCP;

    private List<TargetVolumeV2> newFlexibleVolumes;

    private List<ExistingFlexvolSCP> existingFlexVolList;

    private String targetMoref;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDataStoreType() {
        return dataStoreType;
    }

    public void setDataStoreType(String dataStoreType) {
        this.dataStoreType = dataStoreType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getClusterIp() {
        return clusterIp;
    }

    public void setClusterIp(String clusterIp) {
        this.clusterIp = clusterIp;
    }

    public String getVserverName() {
        return vserverName;
    }

    public void setVserverName(String vserverName) {
        this.vserverName = vserverName;
    }

    public String getDefaultSCP() {
        return defaultSCP;
    }

    public void setDefaultSCP(String defaultSCP) {
        this.defaultSCP = defaultSCP;
    }

    public List<TargetVolumeV2> getNewFlexibleVolumes() {
        return newFlexibleVolumes;
    }

    /**
     * The parameter name differs from the field, but the mapped property name comes from the
     * accessor pair, newFlexibleVolumes.
     */
    public void setNewFlexibleVolumes(List<TargetVolumeV2> flexibleVolumes) {
        this.newFlexibleVolumes = flexibleVolumes;
    }

    public List<ExistingFlexvolSCP> getExistingFlexVolList() {
        return existingFlexVolList;
    }

    public void setExistingFlexVolList(List<ExistingFlexvolSCP> existingFlexVolList) {
        this.existingFlexVolList = existingFlexVolList;
    }

    public String getTargetMoref() {
        return targetMoref;
    }

    public void setTargetMoref(String targetMoref) {
        this.targetMoref = targetMoref;
    }

}
