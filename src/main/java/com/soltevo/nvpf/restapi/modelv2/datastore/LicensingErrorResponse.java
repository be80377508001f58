/*
 * Maps a string key to a ProvisioningMessageResponse for each licensing error, on top of
 * VscApiResponse.
 */
package com.soltevo.nvpf.restapi.modelv2.datastore;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class LicensingErrorResponse extends VscApiResponse {
    private Map<String, ProvisioningMessageResponse> licensingErrors;

    /**
     * Starts with an empty HashMap, so callers can add entries through the getter. NON_NULL leaves
     * out only a null map, so an empty one still appears in JSON.
     */
    public LicensingErrorResponse() {
        super();
        licensingErrors = new HashMap<>();
    }

    public Map<String, ProvisioningMessageResponse> getLicensingErrors() {
        return licensingErrors;
    }

    public void setLicensingErrors(
            Map<String, ProvisioningMessageResponse> licensingErrors) {
        this.licensingErrors = licensingErrors;
    }
}
