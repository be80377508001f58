/*
 * Response envelope adding a list of HostFullDetails, the flat type built by
 * HostDetailsToHostFullDetailsTransformer, to the VscApiResponse fields. A null list is omitted
 * from JSON, and toString prints each element through HostFullDetails.toString.
 */
package com.soltevo.nvpf.restapi.modelv2.hostsystem;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class HostDetailsResponse extends VscApiResponse {

    private List<HostFullDetails> hostFullDetails;

    public List<HostFullDetails> getHostFullDetails() {
        return hostFullDetails;
    }

    public void setHostFullDetails(List<HostFullDetails> hostFullDetails) {
        this.hostFullDetails = hostFullDetails;
    }

    @Override
    public String toString() {
        return "HostDetailsResponse [hostFullDetails=" + hostFullDetails + "]";
    }

}
