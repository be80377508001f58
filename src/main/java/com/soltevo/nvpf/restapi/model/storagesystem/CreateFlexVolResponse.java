/*
 * Response returning the created FlexVol with a cluster name and a vserver name, next to the
 * inherited VscApiResponse fields. NON_NULL drops any of the three that is left null, so a
 * response that sets none of them writes only the inherited fields that are not null.
 */
package com.soltevo.nvpf.restapi.model.storagesystem;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.api.model.datastore.provisioning.FlexVol;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CreateFlexVolResponse extends VscApiResponse {
    private FlexVol volume;
    private String clusterName;
    private String vServerName;

    public FlexVol getVolume() {
        return volume;
    }

    public void setVolume(FlexVol volume) {
        this.volume = volume;
    }

    public String getClusterName() {
        return clusterName;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    public String getvServerName() {
        return vServerName;
    }

    public void setvServerName(String vServerName) {
        this.vServerName = vServerName;
    }
}
