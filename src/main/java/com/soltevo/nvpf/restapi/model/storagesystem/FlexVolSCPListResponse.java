/*
 * Response pairing each flexible volume with the profiles that match it, one
 * FlexVolSCPListResponseObject per volume. NON_NULL omits the list from the JSON while it is null,
 * but an empty list is still written.
 */
package com.soltevo.nvpf.restapi.model.storagesystem;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)

public class FlexVolSCPListResponse extends VscApiResponse{
    List<FlexVolSCPListResponseObject> flexVolScpResponseList;

    public List<FlexVolSCPListResponseObject> getFlexVolScpResponseList() {
        return flexVolScpResponseList;
    }

    public void setFlexVolScpResponseList(List<FlexVolSCPListResponseObject> flexVolScpResponseList) {
        this.flexVolScpResponseList = flexVolScpResponseList;
    }
}
