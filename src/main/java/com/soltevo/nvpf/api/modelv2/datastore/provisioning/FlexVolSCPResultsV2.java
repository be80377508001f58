/*
 * Returns a list of FlexVolSCPV2 results as one XML root element, adding that list to what
 * ModelObject provides.
 */
package com.soltevo.nvpf.api.modelv2.datastore.provisioning;

import com.soltevo.nvpf.api.model.ModelObject;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class FlexVolSCPResultsV2 extends ModelObject {

    private static final long serialVersionUID = 8308600421305145748L;

    /**
     * Null until set; an empty list and a null list serialize differently.
     */
    private List<FlexVolSCPV2> flexVolScpResults;

    public List<FlexVolSCPV2> getFlexVolScpResults() {
        return flexVolScpResults;
    }

    public void setFlexVolScpResults(List<FlexVolSCPV2> flexVolScpResults) {
        this.flexVolScpResults = flexVolScpResults;
    }

}
