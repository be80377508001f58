/*
 * Describes one datastore as it appears in a storage mapping listing. That covers the datastore's
 * name, managed object reference and datacenter, the backing cluster, SVM, FlexVol and LUN, and
 * the matching SCPs with their count, the associated profile and a noncompliance reason. JAXB
 * reads it through the @XmlElement getters, and Jackson leaves out any null value. Each field is a
 * plain independent value with no cross-checks.
 */
package com.soltevo.nvpf.restapi.modelv2.storagemapping;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Holds required information of DatastoreMappings.
 *
 */

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Mapping implements Serializable {
    /**
     * A fixed id keeps Java serialization compatible while the field set is unchanged.
     */
    private static final long serialVersionUID = 1L;
    private String datastoreName;
    private String datastoreMoref;
    private String datacenter;
    /**
     * This is a primitive long, so NON_NULL never drops it: it goes out as 0 when unset. It is
     * also never derived from matchingSCPs, so a list of two names and a count of 0 can both be
     * sent unless the caller keeps them aligned.
     */
    private long matchingSCPCount;
    private String associatedProfile;
    /**
     * It stays null, and so is omitted from JSON, unless the producer sets a reason.
     */
    private String noncomplianceReason;
    private String clusterIP;
    private String svmName;
    private String flexVolName;
    /**
     * Like the other location fields, it is omitted from JSON when null, such as for a datastore
     * with no LUN set.
     */
    private String lunName;
    /**
     * Holds the names counted by matchingSCPCount. A null list is left out of JSON, while an empty
     * list is written as [].
     */
    private List<String> matchingSCPs;

    @XmlElement
    public String getDatastoreName() {
        return datastoreName;
    }

    public void setDatastoreName(String datastoreName) {
        this.datastoreName = datastoreName;
    }

    @XmlElement
    public String getDatastoreMoref() {
        return datastoreMoref;
    }

    public void setDatastoreMoref(String datastoreMoref) {
        this.datastoreMoref = datastoreMoref;
    }

    @XmlElement
    public String getDatacenter() {
        return datacenter;
    }

    public void setDatacenter(String datacenter) {
        this.datacenter = datacenter;
    }

    @XmlElement
    public long getMatchingSCPCount() {
        return matchingSCPCount;
    }

    public void setMatchingSCPCount(long matchingSCPCount) {
        this.matchingSCPCount = matchingSCPCount;
    }

    @XmlElement
    public String getAssociatedProfile() {
        return associatedProfile;
    }

    public void setAssociatedProfile(String associatedProfile) {
        this.associatedProfile = associatedProfile;
    }

    @XmlElement
    public String getNoncomplianceReason() {
        return noncomplianceReason;
    }

    public void setNoncomplianceReason(String noncomplianceReason) {
        this.noncomplianceReason = noncomplianceReason;
    }

    @XmlElement
    public String getClusterIP() {
        return clusterIP;
    }

    public void setClusterIP(String clusterIP) {
        this.clusterIP = clusterIP;
    }

    @XmlElement
    public String getSvmName() {
        return svmName;
    }

    public void setSvmName(String svmName) {
        this.svmName = svmName;
    }

    @XmlElement
    public String getFlexVolName() {
        return flexVolName;
    }

    public void setFlexVolName(String flexVolName) {
        this.flexVolName = flexVolName;
    }

    @XmlElement
    public String getLunName() {
        return lunName;
    }

    public void setLunName(String lunName) {
        this.lunName = lunName;
    }

    @XmlElement
    public List<String> getMatchingSCPs() {
        return matchingSCPs;
    }

    public void setMatchingSCPs(List<String> matchingSCPs) {
        this.matchingSCPs = matchingSCPs;
    }

}
