/*
 * Holds one generated CSR string for a certificate response.
 */
package com.soltevo.nvpf.restapi.modelv2.appliancemgmt;

import com.fasterxml.jackson.annotation.JsonInclude;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class CertificateResponse {
    /**
     * Left out of JSON output while null, so a response without a CSR has no such key.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String generatedCSR;

    public String getGeneratedCSR() {
        return generatedCSR;
    }

    public void setGeneratedCSR(String generatedCSR) {
        this.generatedCSR = generatedCSR;
    }

}
