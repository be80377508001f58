/*
 * Request body for registration that pairs a VSphereCredentialDTO with a VPCredentialRequest.
 */
package com.soltevo.nvpf.restapi.model.managecapability;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.soltevo.nvpf.register.VSphereCredentialDTO;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class VSphereRegistrationInfoRequest {
    /**
     * Shared by the Jackson and JAXB annotations below, so the JSON key and the XML element name
     * stay the same.
     */
    private static final String VSC_UNIFIED_APPLIANCE = "vsc_unified_appliance";
    private VSphereCredentialDTO vcenter;
    
    /**
     * On the field, so Jackson reads and writes this value under the snake_case key rather than
     * vpCredentialRequest.
     */
    @JsonProperty(VSC_UNIFIED_APPLIANCE)
    private VPCredentialRequest vpCredentialRequest;

    public VSphereCredentialDTO getVcenter() {
        return vcenter;
    }
    
    public void setVcenter(VSphereCredentialDTO vcenter) {
        this.vcenter = vcenter;
    }

    /**
     * JAXB uses this name on the getter; changing only one of the two annotations would split the
     * JSON and XML names.
     */
    @XmlElement(name = VSC_UNIFIED_APPLIANCE)
    public VPCredentialRequest getVpCredentialRequest() {
        return vpCredentialRequest;
    }
    
    public void setVpCredentialRequest(VPCredentialRequest vpCredentialRequest) {
        this.vpCredentialRequest = vpCredentialRequest;
    }
}
