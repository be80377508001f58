/*
 * Holds the datastore list in a single serializable field that starts null; the setter stores
 * whatever reference it gets, and the getter hands that same list back.
 */
package com.soltevo.smvi.result;

import com.soltevo.smvi.data.metadata.Datastore;

import java.io.Serializable;
import java.util.List;

/**
 * The datastores a virtual machine is on.
 */
public class DatastoreListResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Datastore> datastoreList;

    public List<Datastore> getDatastoreList() {
        return datastoreList;
    }

    public void setDatastoreList(List<Datastore> datastoreList) {
        this.datastoreList = datastoreList;
    }

}
