package com.soltevo.nvpf.restapi.modelv2.storagesystem;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Network interfaces of a storage system, with a record count. The count is a primitive and is
 * set separately from the list.
 */
@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class NetworkInterfacesResponse extends VscApiResponse {

    private List<LogicalInterface> networkInterfaces;
    /**
     * This is always written, even as 0. Nothing here keeps it equal to the list size, so a list
     * of 3 with no count set reports 0.
     */
    private int recordsCount;

    public List<LogicalInterface> getNetworkInterfaces() {
        return networkInterfaces;
    }

    public void setNetworkInterfaces(List<LogicalInterface> networkInterfaces) {
        this.networkInterfaces = networkInterfaces;
    }

    public int getRecordsCount() {
        return recordsCount;
    }

    public void setRecordsCount(int recordsCount) {
        this.recordsCount = recordsCount;
    }
}
