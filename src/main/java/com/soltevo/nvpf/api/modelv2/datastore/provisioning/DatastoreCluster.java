/*
 * Identifies a datastore cluster by name, moref and datastore type. It has no JSON or XML
 * annotations, so null handling and element names follow the mapper's defaults and the field
 * names.
 */
package com.soltevo.nvpf.api.modelv2.datastore.provisioning;

import java.io.Serializable;

public class DatastoreCluster implements Serializable {

    private static final long serialVersionUID = 1L;

    private String datastoreClusterName;

    /**
     * Kept as a plain string; no format is checked.
     */
    private String datastoreClusterMoref;

    private String datastoreType;

    public String getDatastoreClusterName() {
        return datastoreClusterName;
    }

    public void setDatastoreClusterName(String datastoreClusterName) {
        this.datastoreClusterName = datastoreClusterName;
    }

    public String getDatastoreClusterMoref() {
        return datastoreClusterMoref;
    }

    public void setDatastoreClusterMoref(String datastoreClusterMoref) {
        this.datastoreClusterMoref = datastoreClusterMoref;
    }

    public String getDatastoreType() {
        return datastoreType;
    }

    public void setDatastoreType(String datastoreType) {
        this.datastoreType = datastoreType;
    }

}
