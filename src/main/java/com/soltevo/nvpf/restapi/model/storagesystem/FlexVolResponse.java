/*
 * Response listing flexible volumes as FlexVolData entries with a count. NON_EMPTY leaves a null
 * or empty flexVols list out of the JSON.
 */
package com.soltevo.nvpf.restapi.model.storagesystem;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.api.model.storagesystem.FlexVolData;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class FlexVolResponse extends VscApiResponse {

    private long numOfRecords;
    private List<FlexVolData> flexVols;

    public long getNumOfRecords() {
        return numOfRecords;
    }

    public void setNumOfRecords(long numOfRecords) {
        this.numOfRecords = numOfRecords;
    }

    public List<FlexVolData> getFlexVols() {
        return flexVols;
    }

    public void setFlexVols(List<FlexVolData> flexVols) {
        this.flexVols = flexVols;
    }

    /**
     * Builds brace-wrapped text from the inherited responseMessage, the count and the list's own
     * toString, with the values unquoted; message ok, count 2 and no list give {responseMessage:
     * ok, numOfRecords: 2, flexVols: null}.
     */
    @Override
    public String toString() {
        return "{responseMessage: "+responseMessage+", numOfRecords: " +numOfRecords+ ", flexVols: " + flexVols + "}";
    }
}
