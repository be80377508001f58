/*
 * A response that adds a list of storage systems and a record count to the common VscApiResponse
 * fields. The @XmlType namespace and name give the XML schema a type distinct from other classes
 * also named ControllerResponse, and Jackson leaves out nulls.
 */
package com.soltevo.nvpf.restapi.modelv2.storagesystem;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
@XmlType(namespace="ControllerResponseV2",name="ControllerResponseV2")
public class ControllerResponse extends VscApiResponse {
    /**
     * The simple name Controller resolves to the class in this package, not the restapi.model one
     * that Clusters uses.
     */
    List<Controller> storageSystems;
    /**
     * The count is a String and is kept apart from the list.
     */
    String numOfRecords;

    public String getNumOfRecords() {
        return numOfRecords;
    }

    public void setNumOfRecords(String numOfRecords) {
        this.numOfRecords = numOfRecords;
    }

    public List<Controller> getStorageSystems() {
        return storageSystems;
    }

    public void setStorageSystems(List<Controller> storageSystems) {
        this.storageSystems = storageSystems;
    }
}
