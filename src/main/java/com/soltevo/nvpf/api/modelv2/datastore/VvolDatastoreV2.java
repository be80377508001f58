/*
 * Describes one datastore: its name, protocol and description, the flexible volumes behind it, its
 * capability profiles with a default profile id, its moref and host morefs, profiles with used
 * size, and the storage, controller, SVM and replication values. Every field is a reference type,
 * so under NON_NULL any field left unset is dropped from JSON. Getters return the stored lists
 * themselves and setters keep the list they are given, so changes a caller makes to a list it
 * passed in or read out show up in this object. toString builds a one-line summary for logs.
 */
package com.soltevo.nvpf.api.modelv2.datastore;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.api.model.datastore.provisioning.DatastoreCapabilityProfile;
import com.soltevo.nvpf.api.model.datastore.provisioning.ScpWithSize;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.FlexVolV2;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * With no primitive fields, an instance built without setters serializes to an almost empty JSON
 * object, since every null field is left out.
 */
@XmlRootElement
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class VvolDatastoreV2 implements Serializable {

    private static final long serialVersionUID = 2561419993372659094L;

    private String name;

    /**
     * The FlexVolV2 entries are serialized element by element; a null list is omitted, while an
     * empty list is written as an empty array.
     */
    private List<FlexVolV2> flexvols;

    private String protocol;

    private String description;

    private List<DatastoreCapabilityProfile> datastoreCapabilityProfile;

    /**
     * Boxed Long so "no default profile" can be null and drop out of JSON, instead of showing up
     * as 0.
     */
    private Long defaultDatastoreCapabilityProfileId;

    private String datastoreMoref;// Moref

    private List<String> hostMorefs;

    /**
     * Pairs each profile with the used size on this datastore, as the getter's comment states; it
     * is a separate list from datastoreCapabilityProfile, and nothing here keeps the two in step.
     */
    private List<ScpWithSize> scpsWithSize;

    private String storageName;

    private String controllerIp;

    private String svmName;

    private String vserverUuid;

    /**
     * Unlike in BackingStorageDetail, the replication getters here carry no ignore annotations, so
     * both values are written to JSON and XML whenever they are non-null.
     */
    private String replicationType;

    private String replicationSchedule;

    /**
     * @return the replicationType
     */

    public String getReplicationType() {
        return replicationType;
    }

    /**
     * @param replicationType
     *            the replicationType to set
     */
    public void setReplicationType(String replicationType) {
        this.replicationType = replicationType;
    }

    /**
     * @return the replicationSchedule
     */

    public String getReplicationSchedule() {
        return replicationSchedule;
    }

    /**
     * @param replicationSchedule
     *            the replicationSchedule to set
     */
    public void setReplicationSchedule(String replicationSchedule) {
        this.replicationSchedule = replicationSchedule;
    }

    /**
     * @return the storageName
     */
    public String getStorageName() {
        return storageName;
    }

    /**
     * @param storageName
     *            the storageName to set
     */
    public void setStorageName(String storageName) {
        this.storageName = storageName;
    }

    /**
     * @return the controllerIp
     */
    public String getControllerIp() {
        return controllerIp;
    }

    /**
     * @param controllerIp
     *            the controllerIp to set
     */
    public void setControllerIp(String controllerIp) {
        this.controllerIp = controllerIp;
    }

    /**
     * @return the svmName
     */
    public String getSvmName() {
        return svmName;
    }

    /**
     * @param svmName
     *            the svmName to set
     */
    public void setSvmName(String svmName) {
        this.svmName = svmName;
    }

    /**
     * @return the vserverUuid
     */
    public String getVserverUuid() {
        return vserverUuid;
    }

    /**
     * @param vserverUuid
     *            the vserverUuid to set
     */
    public void setVserverUuid(String vserverUuid) {
        this.vserverUuid = vserverUuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<FlexVolV2> getFlexvols() {
        return flexvols;
    }

    public void setFlexvols(List<FlexVolV2> flexvols) {
        this.flexvols = flexvols;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getDefaultDatastoreCapabilityProfileId() {
        return defaultDatastoreCapabilityProfileId;
    }

    public void setDefaultDatastoreCapabilityProfileId(Long defaultDatastoreCapabilityProfileId) {
        this.defaultDatastoreCapabilityProfileId = defaultDatastoreCapabilityProfileId;
    }

    public List<DatastoreCapabilityProfile> getDatastoreCapabilityProfile() {
        return datastoreCapabilityProfile;
    }

    public void setDatastoreCapabilityProfile(List<DatastoreCapabilityProfile> datastoreCapabilityProfile) {
        this.datastoreCapabilityProfile = datastoreCapabilityProfile;
    }

    public String getDatastoreMoref() {
        return datastoreMoref;
    }

    public void setDatastoreMoref(String datastoreMoref) {
        this.datastoreMoref = datastoreMoref;
    }

    public List<String> getHostMorefs() {
        return hostMorefs;
    }

    public void setHostMorefs(List<String> hostMorefs) {
        this.hostMorefs = hostMorefs;
    }

    /**
     * Get Datastore SCPs along with used size in the datastore
     * 
     * @return the scpsWithSize
     */
    public List<ScpWithSize> getScpsWithSize() {
        return scpsWithSize;
    }

    /**
     * @param scpsWithSize
     *            the scpsWithSize to set
     */
    public void setScpsWithSize(List<ScpWithSize> scpsWithSize) {
        this.scpsWithSize = scpsWithSize;
    }

    /**
     * Lists each field by name, with lists rendered through their elements' own toString;
     * flexvols, replicationType and replicationSchedule are not included, so they do not show up
     * in log lines built from this method.
     */
    @Override
    public String toString() {
        // Plain concatenation prints "null" for unset fields instead of skipping them, unlike the
        // JSON form.
        return "VvolDatastoreV2 [name=" + name + ", protocol=" + protocol + ", description=" + description
                + ", datastoreCapabilityProfile=" + datastoreCapabilityProfile
                + ", defaultDatastoreCapabilityProfileId=" + defaultDatastoreCapabilityProfileId + ", datastoreMoref="
                + datastoreMoref + ", hostMorefs=" + hostMorefs + ", scpsWithSize=" + scpsWithSize + ", storageName="
                + storageName + ", controllerIp=" + controllerIp + ", svmName=" + svmName + ", vserverUuid="
                + vserverUuid + "]";
    }

}
