/*
 * Wraps one datacenter list for serialization; nothing is copied or checked, so the getter returns
 * exactly the reference last set, or null if none was.
 */
package com.soltevo.smvi.result;

import com.soltevo.smvi.data.metadata.Datacenter;

import java.io.Serializable;
import java.util.List;

/**
 * The datacenters with their datastores.
 */
public class DatacenterListResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Datacenter> datacenterList;

    public List<Datacenter> getDatacenterList() {
        return datacenterList;
    }

    public void setDatacenterList(List<Datacenter> datacenterList) {
        this.datacenterList = datacenterList;
    }

}
