/*
 * Describes the storage behind a datastore on top of VscApiResponse: vserver and cluster names,
 * the controller UUID and IP, and an array of BackingStorageDetail entries. The class-level
 * NON_NULL rule drops any field left null from JSON output, so a response sets only the values it
 * has.
 */
package com.soltevo.nvpf.restapi.modelv2.datastore;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.api.modelv2.datastore.BackingStorageDetail;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BackingStorageResponse extends VscApiResponse {
    private String vserverName;

    private String clusterName;

    private String controllerUuid;

    private String controllerIp;

    /**
     * The setter stores the caller's array itself, so later changes to its elements show in the
     * response.
     */
    private BackingStorageDetail[] flexVolsList;

    public String getVserverName() {
        return vserverName;
    }

    public void setVserverName(String vserverName) {
        this.vserverName = vserverName;
    }

    public String getClusterName() {
        return clusterName;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    public String getControllerUuid() {
        return controllerUuid;
    }

    public void setControllerUuid(String controllerUuid) {
        this.controllerUuid = controllerUuid;
    }

    public String getControllerIp() {
        return controllerIp;
    }

    public void setControllerIp(String controllerIp) {
        this.controllerIp = controllerIp;
    }

    public BackingStorageDetail[] getFlexVolsList() {
        return flexVolsList;
    }

    public void setFlexVolsList(BackingStorageDetail[] flexVolsList) {
        this.flexVolsList = flexVolsList;
    }

}
