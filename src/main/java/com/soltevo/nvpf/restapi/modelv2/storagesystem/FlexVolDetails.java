/*
 * Groups a provisioning FlexVol with the names of the cluster and the vServer that hold it.
 * Jackson leaves out null values.
 */
package com.soltevo.nvpf.restapi.modelv2.storagesystem;

import com.fasterxml.jackson.annotation.JsonInclude;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class FlexVolDetails {
    /**
     * This is the FlexVol from api.model.datastore.provisioning, written out in full to tell it
     * apart from the REST FlexVol in this package.
     */
    private com.soltevo.nvpf.api.model.datastore.provisioning.FlexVol volume;
    private String clusterName;
    private String vServerName;
    
    public com.soltevo.nvpf.api.model.datastore.provisioning.FlexVol getVolume() {
        return volume;
    }

    public void setVolume(com.soltevo.nvpf.api.model.datastore.provisioning.FlexVol volume) {
        this.volume = volume;
    }

    
    public String getClusterName() {
        return clusterName;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    /**
     * The lowercase v after get gives the property the name vServerName in both JAXB and Jackson.
     * Renaming it to getVServerName could change that name.
     */
    public String getvServerName() {
        return vServerName;
    }

    public void setvServerName(String vServerName) {
        this.vServerName = vServerName;
    }

    
    

}
