/*
 * Response returning selected FlexVolSCPV2 results next to the inherited VscApiResponse fields;
 * NON_NULL omits the list from the JSON while it is null.
 */
package com.soltevo.nvpf.restapi.model.storagesystem;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.FlexVolSCPV2;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class VvolFlexVolSCPResultsResponse extends VscApiResponse implements Serializable
{
    /**
     * Fixed so that Java serialization keeps accepting instances written before compatible changes
     * to this class, instead of relying on a computed id that any field change alters.
     */
    private static final long serialVersionUID = 1L;

    private List<FlexVolSCPV2> selectedResults;

    public List<FlexVolSCPV2> getSelectedResults() {
        return selectedResults;
    }

    public void setSelectedResults(List<FlexVolSCPV2> selectedResults) {
        this.selectedResults = selectedResults;
    }

}
