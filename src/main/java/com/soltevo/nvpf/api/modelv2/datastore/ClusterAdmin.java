package com.soltevo.nvpf.api.modelv2.datastore;

import java.io.Serializable;

/**
 * The admin SVM of an ONTAP cluster, as the VASA Provider knows it. Its name is the cluster's
 * name, which the REST layer shows as the storage name of a VVol datastore.
 */
public class ClusterAdmin implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The only field; a null name prints as "null" in toString and reaches callers unchanged.
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "ClusterAdmin [name=" + name + "]";
    }
}
