/*
 * An Entity for a datacenter: the constructor fixes its type to DATACENTER, and it holds the list
 * of its datastores, which is null until set.
 */
package com.soltevo.smvi.data.metadata;

import java.util.List;

/**
 * A datacenter with its datastores.
 */
public class Datacenter extends Entity {

    private static final long serialVersionUID = 1L;

    private List<Datastore> datastores;

    public Datacenter() {
        setType(EntityType.DATACENTER);
    }

    public List<Datastore> getDatastores() {
        return datastores;
    }

    public void setDatastores(List<Datastore> datastores) {
        this.datastores = datastores;
    }

}
