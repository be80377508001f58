/*
 * Serializable holder that pairs a count with a list of DataStoreInfo records; both are plain
 * fields set and read through accessors, and the list stays null until setListOfDatastoreInfo is
 * called.
 */
package com.soltevo.nvpf.api.modelv2.perf.vvol;

import com.soltevo.nvpf.api.model.perf.vvol.DataStoreInfo;

import java.io.Serializable;
import java.util.List;

public class AllDataStoreInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int count;
    private List<DataStoreInfo> listOfDatastoreInfo;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<DataStoreInfo> getListOfDatastoreInfo() {
        return listOfDatastoreInfo;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through the
     * getter.
     */
    public void setListOfDatastoreInfo(List<DataStoreInfo> listOfDatastoreInfo) {
        this.listOfDatastoreInfo = listOfDatastoreInfo;
    }
}
