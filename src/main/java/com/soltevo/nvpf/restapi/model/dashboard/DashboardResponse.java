package com.soltevo.nvpf.restapi.model.dashboard;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * VSC dashboard reply: the performance data next to the inherited responseMessage. NON_NULL
 * leaves data out while it is unset.
 */
@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DashboardResponse extends VscApiResponse {

    private PerformanceData data;

    public PerformanceData getData() {
        return data;
    }

    public void setData(PerformanceData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Reads responseMessage straight from the field inherited from VscApiResponse, so that
        // field must stay visible to this class.
        return "DashboardResponse [data=" + data + ", responseMessage=" + responseMessage + "]";
    }
}
