package com.soltevo.nvpf.restapi.modelv2.hostsystem;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Hosts connected to a storage system, with a record count. The count is a primitive and is set
 * separately from the list, so a caller must keep the two in step.
 */
@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class HostDetailsListResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * This HostDetails is the one in this package, not the API model class the transformer
     * imports.
     */
    private List<HostDetails> hostDetails;
    /**
     * recordCount is written as 0 when unset, since NON_NULL never drops a primitive.
     */
    private int recordCount;

    public List<HostDetails> getHostDetails() {
        return hostDetails;
    }

    public void setHostDetails(List<HostDetails> hostDetails) {
        this.hostDetails = hostDetails;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }
}
