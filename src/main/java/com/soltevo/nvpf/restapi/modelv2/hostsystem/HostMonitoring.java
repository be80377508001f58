/*
 * Response envelope adding one flag, hostMonitoringDisabled, to the VscApiResponse fields. As a
 * primitive it is always serialized despite NON_NULL, as false when unset.
 */
package com.soltevo.nvpf.restapi.modelv2.hostsystem;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class HostMonitoring extends VscApiResponse
{
    /**
     * Protected, so subclasses and classes in this package can set it directly.
     */
    protected boolean hostMonitoringDisabled;

    public boolean isHostMonitoringDisabled()
    {
        return hostMonitoringDisabled;
    }

    public void setHostMonitoringDisabled(boolean hostMonitoringDisabled)
    {
        this.hostMonitoringDisabled = hostMonitoringDisabled;
    }
}
