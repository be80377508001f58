/*
 * Response that carries a list of SCPClusters on top of the fields inherited from VscApiResponse.
 */
package com.soltevo.nvpf.restapi.model.datastore;

import com.soltevo.nvpf.api.model.datastore.provisioning.SCPClusters;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ClusterListResponse extends VscApiResponse  {
    /**
     * Null until set; the setter keeps the caller's list itself, so later changes to it show here.
     */
    private List<SCPClusters> clusterList;

    public List<SCPClusters> getClusterList() {
        return clusterList;
    }

    public void setClusterList(List<SCPClusters> clusterList) {
        this.clusterList = clusterList;
    }
}
