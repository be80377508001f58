/*
 * Response listing storage systems as Controller entries with a record count, under its own XML
 * type name and namespace. NON_NULL leaves a null list or count out of the JSON entirely instead
 * of writing null.
 */
package com.soltevo.nvpf.restapi.model.storagesystem;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name="ControllerResponseV1",namespace="ControllerResponseV1")
@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ControllerResponse extends VscApiResponse
{
    List<Controller> storageSystems;

    /**
     * A String set on its own, not computed from storageSystems, so nothing here ties it to the
     * list size.
     */
    String numOfRecords;


    public String getNumOfRecords() {
        return numOfRecords;
    }

    public void setNumOfRecords(String numOfRecords) {
        this.numOfRecords = numOfRecords;
    }

    public List<Controller> getStorageSystems()
    {
        return storageSystems;
    }

    public void setStorageSystems(List<Controller> storageSystems)
    {
        this.storageSystems = storageSystems;
    }

}
