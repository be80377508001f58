package com.soltevo.nvpf.restapi.modelv2.storagesystem;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

/**
 * NAS and SAN datastores of a storage system. The util that builds it always sets both lists,
 * empty when the storage system has none.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class StorageDatastoreListV2 implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Under NON_NULL a null list is left out of the JSON, while an empty list is written as [].
     * The getters return the stored list, not a copy.
     */
    private List<NasDetailsHeaderV2> nasDatastoreList;
    private List<SanDetailsHeaderV2> sanDatastoreList;

    public List<NasDetailsHeaderV2> getNasDatastoreList() {
        return nasDatastoreList;
    }

    public void setNasDatastoreList(List<NasDetailsHeaderV2> nasDatastoreList) {
        this.nasDatastoreList = nasDatastoreList;
    }

    public List<SanDetailsHeaderV2> getSanDatastoreList() {
        return sanDatastoreList;
    }

    public void setSanDatastoreList(List<SanDetailsHeaderV2> sanDatastoreList) {
        this.sanDatastoreList = sanDatastoreList;
    }
}
