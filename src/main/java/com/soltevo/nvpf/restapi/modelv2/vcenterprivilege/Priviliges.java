package com.soltevo.nvpf.restapi.modelv2.vcenterprivilege;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.restapi.model.vcenterprivilege.MorefPrivileges;

import java.io.Serializable;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Version 2 result of a privilege check: the privileges found per entity moref, with the number of
 * morefs. numRecords is set by the caller, separately from the map.
 */
@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Priviliges implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Keyed by entity moref. Under NON_NULL a null map is left out of the JSON.
     */
    private Map<String, MorefPrivileges> records;
    /**
     * Primitive, so it is always written, as 0 when never set. It is not recomputed from records.
     */
    private int numRecords;

    public Map<String, MorefPrivileges> getRecords() {
        return records;
    }

    public void setRecords(Map<String, MorefPrivileges> records) {
        this.records = records;
    }

    public int getNumRecords() {
        return numRecords;
    }

    public void setNumRecords(int numRecords) {
        this.numRecords = numRecords;
    }
}
