/*
 * Returns the FlexVols found on one controller along with their service capability data, plus a
 * record count. It is not based on the common API response type. FIELD access makes JAXB bind the
 * private fields directly, and the ApiModel name sets how Swagger labels it.
 */
package com.soltevo.nvpf.restapi.modelv2.storagesystem;

import com.fasterxml.jackson.annotation.JsonInclude;

import io.swagger.annotations.ApiModel;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Model to encapsulate FlexVol Service Capability response
 *
 */
@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
@XmlAccessorType(XmlAccessType.FIELD)
@ApiModel(value = "vvolFlexVolSCPResultsResponse")
public class VvolFlexVolSCPResultsResponse  implements Serializable {

    /**
     * Serial version id
     */
    private static final long serialVersionUID = 1L;

    private String controllerIP;

    /**
     * Set on its own rather than computed from flexVolList, so it can differ from the list size if
     * a caller sets only one of them.
     */
    private int recordCount;

    private List<FlexVolWithScpResponse> flexVolList;

    /**
     * Returns the stored list reference itself, so any change a caller makes to it also changes
     * this response.
     */
    public List<FlexVolWithScpResponse> getFlexVolList() {
	return flexVolList;
    }

    public void setFlexVolList(List<FlexVolWithScpResponse> flexVolList) {
	this.flexVolList = flexVolList;
    }

    public int getRecordCount() {
	return recordCount;
    }

    public void setRecordCount(int recordCount) {
	this.recordCount = recordCount;
    }

    public String getControllerIP() {
        return controllerIP;
    }

    public void setControllerIP(String controllerIP) {
        this.controllerIP = controllerIP;
    }
}
