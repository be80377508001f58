/*
 * Request to create a flexible volume: a vserver name and a cluster IP next to a TargetVolume
 * describing the volume. Field access binds the private fields by name, so the XML element is
 * vServerName; Jackson maps getvServerName to the same vServerName key because the character after
 * get is already lowercase.
 */
package com.soltevo.nvpf.restapi.model.storagesystem;

import com.soltevo.nvpf.api.model.datastore.provisioning.TargetVolume;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class CreateFlexVolRequest {
    private String vServerName;
    private String clusterIp;
    private TargetVolume flexibleVolume;

    public String getvServerName() {
        return vServerName;
    }

    public void setvServerName(String vServerName) {
        this.vServerName = vServerName;
    }

    public String getClusterIp() {
        return clusterIp;
    }

    public void setClusterIp(String clusterIp) {
        this.clusterIp = clusterIp;
    }

    public TargetVolume getFlexibleVolume() {
        return flexibleVolume;
    }

    public void setFlexibleVolume(TargetVolume flexibleVolume) {
        this.flexibleVolume = flexibleVolume;
    }
}
