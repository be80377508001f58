/*
 * Holds the storage details reported for one backing volume: its names, three space figures, the
 * capability profile it matched, an int count, plus controller, vserver, cluster and replication
 * values. Callers fill it through the setters and read it back through the getters; no method
 * derives one field from another. The class is both a JAXB root element and a Jackson bean, and
 * annotations on the getters decide which fields each mapper writes and under what names. Because
 * it is Serializable, Java serialization still carries every field, including those hidden from
 * JSON and XML.
 */
package com.soltevo.nvpf.api.modelv2.datastore;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.StorageCapabilityProfileV2;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * NON_NULL omits only null references, so the three long fields and the int field always appear in
 * JSON, showing 0 when they were never set.
 */
@XmlRootElement
@JsonInclude(value=JsonInclude.Include.NON_NULL)
public class BackingStorageDetail implements Serializable {

    private static final long serialVersionUID = 4291759085914375203L;

    private String name;

    private String thinProvision;

    private String aggrName;

    private long availableSpace;

    private long usedSpace;

    private long totalSpace;

    private String controllerIp;

    /**
     * Written as a nested object, so its own mapping rules apply inside this element.
     */
    private StorageCapabilityProfileV2 matchingScp;

    private int noOfVvols;

    private String vserverName;

    private String clusterName;

    private String controllerUuid;

    private String replicationType;

    private String replicationSchedule;


    /**
     * Both replication getters are marked transient for JAXB and ignored by Jackson, so these
     * values never appear in XML or JSON output; only Java code and Java serialization see them.
     */
    @XmlTransient
    @JsonIgnore
    public String getReplicationType() {
        return replicationType;
    }

    public void setReplicationType(String replicationType) {
        this.replicationType = replicationType;
    }

    @XmlTransient
    @JsonIgnore
    public String getReplicationSchedule() {
        return replicationSchedule;
    }

    public void setReplicationSchedule(String replicationSchedule) {
        this.replicationSchedule = replicationSchedule;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThinProvision() {
        return thinProvision;
    }

    public void setThinProvision(String thinProvision) {
        this.thinProvision = thinProvision;
    }

    public String getAggrName() {
        return aggrName;
    }

    public void setAggrName(String aggrName) {
        this.aggrName = aggrName;
    }

    /**
     * The three space getters rename their properties to sizeAvailable, sizeUsed and sizeTotal in
     * both XML and JSON; a Java caller reading getAvailableSpace gets the value clients see as
     * sizeAvailable. No check ties used and available space to the total.
     */
    @XmlElement(name = "sizeAvailable")
    @JsonProperty(value = "sizeAvailable")
    public long getAvailableSpace() {
        return availableSpace;
    }

    public void setAvailableSpace(long availableSpace) {
        this.availableSpace = availableSpace;
    }

    @XmlElement(name = "sizeUsed")
    @JsonProperty(value = "sizeUsed")
    public long getUsedSpace() {
        return usedSpace;
    }

    public void setUsedSpace(long usedSpace) {
        this.usedSpace = usedSpace;
    }

    @XmlElement(name = "sizeTotal")
    @JsonProperty(value = "sizeTotal")
    public long getTotalSpace() {
        return totalSpace;
    }

    public void setTotalSpace(long totalSpace) {
        this.totalSpace = totalSpace;
    }

    /**
     * @return the controllerIp
     */
    @JsonIgnore
    @XmlTransient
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
     * @return the matchingScp
     */
    public StorageCapabilityProfileV2 getMatchingScp() {
        return matchingScp;
    }

    /**
     * @param matchingScp
     *            the matchingScp to set
     */
    public void setMatchingScp(StorageCapabilityProfileV2 matchingScp) {
        this.matchingScp = matchingScp;
    }

    /**
     * 
     * @return noOfVvols
     */
    public int getNoOfVvols() {
        return noOfVvols;
    }

    public void setNoOfVvols(int noOfVvols) {
        this.noOfVvols = noOfVvols;
    }

    /**
     * Like controllerIp, the vserver, cluster and controller UUID getters are hidden from both XML
     * and JSON, so these identifiers stay inside the Java side.
     */
    @JsonIgnore
    @XmlTransient
    public String getVserverName() {
        return vserverName;
    }

    public void setVserverName(String vserverName) {
        this.vserverName = vserverName;
    }

    @JsonIgnore
    @XmlTransient
    public String getClusterName() {
        return clusterName;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    @JsonIgnore
    @XmlTransient
    public String getControllerUuid() {
        return controllerUuid;
    }

    public void setControllerUuid(String controllerUuid) {
        this.controllerUuid = controllerUuid;
    }

}
