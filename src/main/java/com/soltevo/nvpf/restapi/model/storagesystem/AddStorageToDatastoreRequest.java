/*
 * Request naming a datastore and the storage to add to it: a vserver name, a cluster IP and a list
 * of FlexVolSCPNames entries. Field access binds all four private fields by their Java names, so
 * the XML elements are vserverName, clusterIP, datastoreName and flexVolSCPNames, and Jackson
 * derives the same names from the getters.
 */
package com.soltevo.nvpf.restapi.model.storagesystem;

import com.soltevo.nvpf.api.model.datastore.FlexVolSCPNames;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class AddStorageToDatastoreRequest {
    private String vserverName;
    private String clusterIP;
    private String datastoreName;
    private List<FlexVolSCPNames> flexVolSCPNames;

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

    public String getDatastoreName() {
        return datastoreName;
    }

    public void setDatastoreName(String datastoreName) {
        this.datastoreName = datastoreName;
    }

    public List<FlexVolSCPNames> getFlexVolSCPNames() {
        return flexVolSCPNames;
    }

    public void setFlexVolSCPNames(List<FlexVolSCPNames> flexVolSCPNames) {
        this.flexVolSCPNames = flexVolSCPNames;
    }

}
