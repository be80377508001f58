/*
 * Request body for unmounting one datastore from a list of hosts. Its fields and their names match
 * MountDatastoreRequest exactly.
 */
package com.soltevo.nvpf.restapi.model.datastore;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class UnmountDatastoreRequest {
    private String datastoreMoref;
    private String datastoreType;
    /**
     * A list despite the singular name; null if the body omits it.
     */
    private List<String> hostMoref;

    public String getDatastoreMoref() {
        return datastoreMoref;
    }

    public void setDatastoreMoref(String datastoreMoref) {
        this.datastoreMoref = datastoreMoref;
    }

    public String getDatastoreType() {
        return datastoreType;
    }

    public void setDatastoreType(String datastoreType) {
        this.datastoreType = datastoreType;
    }

    public List<String> getHostMoref() {
        return hostMoref;
    }

    public void setHostMoref(List<String> hostMoref) {
        this.hostMoref = hostMoref;
    }
}
