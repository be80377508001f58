/*
 * Request body for mounting one datastore on one host. It gives a datastore by name plus a
 * container id rather than by datastoreMoref, and takes a single hostMoref where
 * MountDatastoreRequest takes a list.
 */
package com.soltevo.nvpf.restapi.model.datastore;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class MountDatastoreOnHostRequest {
    /**
     * None of these four strings is checked or defaulted here, so any field left out of the body
     * stays null.
     */
    private String datastoreName;
    private String datastoreType;
    private String hostMoref;
    private String containerId;

    public String getDatastoreName() {
        return datastoreName;
    }

    public void setDatastoreName(String datastoreName) {
        this.datastoreName = datastoreName;
    }

    public String getDatastoreType() {
        return datastoreType;
    }

    public void setDatastoreType(String datastoreType) {
        this.datastoreType = datastoreType;
    }

    public String getHostMoref() {
        return hostMoref;
    }

    public void setHostMoref(String hostMoref) {
        this.hostMoref = hostMoref;
    }

    public String getContainerId() {
        return containerId;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }
}
