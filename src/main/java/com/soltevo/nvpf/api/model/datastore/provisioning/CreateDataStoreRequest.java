/*
 * Carries the inputs of a datastore-creation request: name, type, description and protocol, the
 * target cluster IP, vserver and moref, a default SCP and a flexvol-to-SCP map, replication type
 * and schedule, and two flags. It has no logic, and any field may be left unset. Without a
 * JsonInclude setting, the JSON output writes unset reference fields as null rather than leaving
 * them out.
 */
package com.soltevo.nvpf.api.model.datastore.provisioning;

import java.io.Serializable;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * With field access, JAXB binds the private fields by their own names and skips the accessors.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class CreateDataStoreRequest implements Serializable{
    
    private static final long serialVersionUID = 1446082223409738635L;

    private String name;
    
    /**
     * A plain string, so nothing here limits it to a fixed set of values.
     */
    private String dataStoreType;

    private String description;
    
    private String protocol;

    private String clusterIp;
    
    private String vserverName;

    private String defaultSCP;

    /**
     * Keys and values are plain strings. The map is stored and returned by reference, and a null
     * map stays null.
     */
    private Map<String, String> flexVolSCPMap;

    private String targetMoref;
    
    /**
     * JSON binding goes through isNewFlexVOlList and setNewFlexVOlList, so the JSON property is
     * newFlexVOlList. XML field binding uses the element name isNewFlexVOlList, so a document
     * written in one format uses a different name from the other.
     */
    private boolean isNewFlexVOlList;
    
    /**
     * Defaults to false when the input leaves it out.
     */
    private boolean skipValidations;

    /**
     * Replication type and schedule are free-form strings, and nothing here checks them against
     * each other.
     */
    private String replicationType;

    private String replicationSchedule;

    public boolean isNewFlexVOlList() {
        return isNewFlexVOlList;
    }

    public void setNewFlexVOlList(boolean isNewFlexVOlList) {
        this.isNewFlexVOlList = isNewFlexVOlList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public Map<String, String> getFlexVolSCPMap() {
        return flexVolSCPMap;
    }

    public void setFlexVolSCPMap(Map<String, String> flexVolSCPMap) {
        this.flexVolSCPMap = flexVolSCPMap;
    }

    public String getTargetMoref() {
        return targetMoref;
    }

    public void setTargetMoref(String targetMoref) {
        this.targetMoref = targetMoref;
    }

    public String getClusterIp() {
        return clusterIp;
    }

    public void setClusterIp(String clusterIp) {
        this.clusterIp = clusterIp;
    }

    public String getDataStoreType() {
        return dataStoreType;
    }

    public void setDataStoreType(String dataStoreType) {
        this.dataStoreType = dataStoreType;
    }

    public boolean isSkipValidations() {
        return skipValidations;
    }

    public void setSkipValidations(boolean skipValidations) {
        this.skipValidations = skipValidations;
    }
    public String getReplicationType() {
        return replicationType;
    }

    public void setReplicationType(String replicationType) {
        this.replicationType = replicationType;
    }

    public String getReplicationSchedule() {
        return replicationSchedule;
    }

    public void setReplicationSchedule(String replicationSchedule) {
        this.replicationSchedule = replicationSchedule;
    }
}
