package com.soltevo.nvpf.api.modelv2.storagesystem;

import com.soltevo.nvpf.api.modelv2.datastore.provisioning.FlexVolSCPV2;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The result when performing a simulate provisioning task.
 *
 */
@XmlRootElement
public class VvolFlexVolSCPResultsV2 implements Serializable {

    /**
     * Explicit serialVersionUID; keep it unchanged while field changes stay compatible, or older
     * serialized results will no longer load.
     */
    private static final long serialVersionUID = 2904616275186051792L;

    /**
     * Null until set; the list is stored and returned by reference, with no copy.
     */
    private List<FlexVolSCPV2> selectedResults;              // The set of flexvols from one storage controller
    
    /**
     * Carries no JsonInclude rule, so JSON output can include it as null.
     */
    private String controllerIp;  // Allows you to find which controller these results belong to

    public List<FlexVolSCPV2> getSelectedResults() {
        return selectedResults;
    }

    public void setSelectedResults(List<FlexVolSCPV2> selectedResults) {
        this.selectedResults = selectedResults;
    }

    public String getControllerIp() {
        return controllerIp;
    }

    public void setControllerIp(String controllerIp) {
        this.controllerIp = controllerIp;
    }
    
    
}
