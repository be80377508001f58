/*
 * Response that carries a list of certificate detail strings alongside the inherited
 * responseMessage.
 */
package com.soltevo.nvpf.restapi.model.appliancemanagement;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class GetCertificateDetail extends VscApiResponse
{
    /**
     * Jackson omits the list only while it is null; an empty list is still written as an empty
     * array, because NON_NULL drops nulls alone.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private List<String> certificateDetail;

    /**
     * @return the certificateDetail
     */
    public List<String> getCertificateDetail()
    {
        return certificateDetail;
    }

    /**
     * @param certificateDetail the certificateDetail to set
     */
    public void setCertificateDetail(List<String> certificateDetail)
    {
        this.certificateDetail = certificateDetail;
    }
}
