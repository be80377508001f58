/*
 * Response that pairs the inherited responseMessage with one ApplianceDetails object, so both
 * travel in a single serialized body.
 */
package com.soltevo.nvpf.restapi.model.appliancemanagement;

import com.soltevo.appliance.management.service.model.ApplianceDetails;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ApplianceDetailsResponse extends VscApiResponse
{
    /**
     * Null until setApplianceDetails is called.
     */
    private ApplianceDetails applianceDetails;

    /**
     * @return the applianceDetails
     */
    public ApplianceDetails getApplianceDetails()
    {
        // Returns the stored reference itself, so changes made through it show in this response.
        return applianceDetails;
    }

    /**
     * @param applianceDetails the applianceDetails to set
     */
    public void setApplianceDetails(ApplianceDetails applianceDetails)
    {
        this.applianceDetails = applianceDetails;
    }
}
