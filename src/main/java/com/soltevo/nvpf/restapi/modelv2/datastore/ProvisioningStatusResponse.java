package com.soltevo.nvpf.restapi.modelv2.datastore;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Whether a datastore provisioning is running, with a message saying so. The flag is a primitive,
 * so it is always written, false by default.
 */
@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProvisioningStatusResponse extends VscApiResponse {

    /**
     * NON_NULL has no effect on this primitive flag: a response that never sets it reports false,
     * not an absent field.
     */
    private boolean provisioningInProgress;

    public boolean isProvisioningInProgress() {
        return provisioningInProgress;
    }

    public void setProvisioningInProgress(boolean provisioningInProgress) {
        this.provisioningInProgress = provisioningInProgress;
    }
}
