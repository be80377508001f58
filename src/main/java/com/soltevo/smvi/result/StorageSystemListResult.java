/*
 * Serializable holder of the storage system list; each StorageSystem is itself serializable, and
 * the setter keeps the caller's list reference without copying or checking it.
 */
package com.soltevo.smvi.result;

import com.soltevo.smvi.data.storage.StorageSystem;

import java.io.Serializable;
import java.util.List;

/**
 * The storage systems the backup server has credentials for.
 */
public class StorageSystemListResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<StorageSystem> systems;

    public List<StorageSystem> getSystems() {
        return systems;
    }

    public void setSystems(List<StorageSystem> systems) {
        this.systems = systems;
    }

}
