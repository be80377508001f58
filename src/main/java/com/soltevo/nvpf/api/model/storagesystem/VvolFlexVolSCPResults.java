/*
 * Wraps a list of FlexVolSCP entries in a ModelObject. The list is stored and returned by
 * reference without copying, and it stays null until setSelectedResults is called.
 */
package com.soltevo.nvpf.api.model.storagesystem;

import com.soltevo.nvpf.api.model.ModelObject;
import com.soltevo.nvpf.api.model.datastore.provisioning.FlexVolSCP;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Rest API response of a vVol Flexvol modified SCPs
 *
 */
@XmlRootElement
public class VvolFlexVolSCPResults extends ModelObject {
    private static final long serialVersionUID = 2904616275186051792L;

    private List<FlexVolSCP> selectedResults;

    public List<FlexVolSCP> getSelectedResults() {
        return selectedResults;
    }

    public void setSelectedResults(List<FlexVolSCP> selectedResults) {
        this.selectedResults = selectedResults;
    }
}
