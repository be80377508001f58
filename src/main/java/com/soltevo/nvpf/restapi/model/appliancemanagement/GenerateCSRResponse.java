/*
 * Response that carries a generated CSR string alongside the inherited responseMessage.
 */
package com.soltevo.nvpf.restapi.model.appliancemanagement;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class GenerateCSRResponse extends VscApiResponse
{
    /**
     * Jackson leaves this property out while it is null, so a response without a CSR carries only
     * responseMessage.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String generatedCSR;

    /**
     * @return the generatedCSR
     */
    public String getGeneratedCSR()
    {
        return generatedCSR;
    }

    /**
     * @param generatedCSR the generatedCSR to set
     */
    public void setGeneratedCSR(String generatedCSR)
    {
        this.generatedCSR = generatedCSR;
    }
}
