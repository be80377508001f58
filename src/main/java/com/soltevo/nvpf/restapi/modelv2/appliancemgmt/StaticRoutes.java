/*
 * Response body listing route entries from the appliance management service model, with a count
 * kept in a separate field.
 */
package com.soltevo.nvpf.restapi.modelv2.appliancemgmt;

import com.soltevo.appliance.management.service.model.NetworkStaticRoute;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The appliance's static routes.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class StaticRoutes {

    /**
     * Not computed from records. It is a long that reads 0 until set, so the caller needs to keep
     * it equal to records.size().
     */
    private long numRecords;
    private List<NetworkStaticRoute> records;

    public long getNumRecords() {
        return numRecords;
    }

    public void setNumRecords(long numRecords) {
        this.numRecords = numRecords;
    }

    public List<NetworkStaticRoute> getRecords() {
        return records;
    }

    public void setRecords(List<NetworkStaticRoute> records) {
        this.records = records;
    }
}
