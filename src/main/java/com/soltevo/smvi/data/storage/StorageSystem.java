package com.soltevo.smvi.data.storage;

import java.io.Serializable;
import java.util.List;

/**
 * A storage system the backup server has credentials for.
 */
public class StorageSystem implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Every address the storage system answers on. */
    private List<String> ipAddresses;

    /**
     * Returns the stored list itself; a caller changing it also changes this storage system.
     */
    public List<String> getIpAddresses() {
        return ipAddresses;
    }

    public void setIpAddresses(List<String> ipAddresses) {
        this.ipAddresses = ipAddresses;
    }

}
