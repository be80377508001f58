/*
 * Response body with the list of IDs and a count kept in its own field.
 */
package com.soltevo.nvpf.restapi.modelv2.appliancemgmt;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The time zone IDs the appliance accepts.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class TimeZones {

    /**
     * Not derived from records. As a primitive long it reads 0 until set, so it stays 0 even for a
     * full list unless the caller sets it.
     */
    private long numRecords;
    private List<String> records;

    public long getNumRecords() {
        return numRecords;
    }

    public void setNumRecords(long numRecords) {
        this.numRecords = numRecords;
    }

    public List<String> getRecords() {
        return records;
    }

    public void setRecords(List<String> records) {
        this.records = records;
    }
}
