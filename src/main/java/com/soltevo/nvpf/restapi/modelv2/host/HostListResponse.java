/*
 * Response envelope that adds a list of EsxHost entries to the shared VscApiResponse fields; a
 * null list is left out of JSON output.
 */
package com.soltevo.nvpf.restapi.modelv2.host;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.api.model.host.EsxHost;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class HostListResponse extends VscApiResponse
{
    private List<EsxHost> Hosts;

    /**
     * The accessor names, not the field name, define the serialized property as hostList.
     */
    public List<EsxHost> getHostList()
    {
        return Hosts;
    }

    public void setHostList(List<EsxHost> Hosts)
    {
        this.Hosts = Hosts;
    }
}
