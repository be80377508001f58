/*
 * Carries a request to add storage to an existing vVol datastore. The datastore is named by its
 * managed object reference, and the storage target by a vserver and a cluster address. Storage
 * comes as two lists: new flexible volumes to create and existing FlexVols paired with SCPs. JAXB
 * binds the fields directly, and the class is Java-serializable.
 */
package com.soltevo.nvpf.restapi.modelv2.storagesystem;

import com.soltevo.nvpf.api.modelv2.datastore.provisioning.ExistingFlexvolSCP;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.TargetVolumeV2;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/** Request Model for adding storage to existing datastore. */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class AddStorageToDatastoreRequestV2 implements Serializable {

    /**
     * A fixed id keeps serialized forms readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String vserverName;
    private String clusterIP;
    private String vvolDatastoreMoref;
    /**
     * Either list may be null when the request leaves it out, so code that reads them must handle
     * both null and empty.
     */
    private List<TargetVolumeV2> newFlexibleVolumes;
    /**
     * Each ExistingFlexvolSCP entry is kept in the order given, and duplicates are not removed
     * here.
     */
    private List<ExistingFlexvolSCP> existingFlexvolSCPs;

    public String getVserverName() {
        return vserverName;
    }

    public void setVserverName(String vserverName) {
        this.vserverName = vserverName;
    }

    public String getClusterIP() {
        return clusterIP;
    }

    public void setClusterIP(String clusterIP) {
        this.clusterIP = clusterIP;
    }

    public String getVvolDatastoreMoref() {
        return vvolDatastoreMoref;
    }

    public void setVvolDatastoreMoref(String vvolDatastoreMoref) {
        this.vvolDatastoreMoref = vvolDatastoreMoref;
    }

    public List<TargetVolumeV2> getNewFlexibleVolumes() {
        return newFlexibleVolumes;
    }

    public void setNewFlexibleVolumes(List<TargetVolumeV2> newFlexibleVolumes) {
        this.newFlexibleVolumes = newFlexibleVolumes;
    }

    public List<ExistingFlexvolSCP> getExistingFlexvolSCPs() {
        return existingFlexvolSCPs;
    }

    public void setExistingFlexvolSCPs(List<ExistingFlexvolSCP> existingFlexvolSCPs) {
        this.existingFlexvolSCPs = existingFlexvolSCPs;
    }
}
