/*
 * Response that holds one NetworkSetting object beside the inherited responseMessage, marked as an
 * XML root element.
 */
package com.soltevo.nvpf.restapi.model.appliancemanagement;

import com.soltevo.appliance.management.service.model.NetworkSetting;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class GetNetworkSettingsResponse extends VscApiResponse
{
    /**
     * Null until set; the getter hands back the same object the setter received.
     */
    private NetworkSetting networkSetting;

    /**
     * @return the networkSetting
     */
    public NetworkSetting getNetworkSetting()
    {
        return networkSetting;
    }

    /**
     * @param networkSetting the networkSetting to set
     */
    public void setNetworkSetting(NetworkSetting networkSetting)
    {
        this.networkSetting = networkSetting;
    }
}
