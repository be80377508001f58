/*
 * Response reporting whether a capability ended up enabled, on top of VscApiResponse.
 */
package com.soltevo.nvpf.restapi.model.managecapability;

import com.soltevo.nvpf.restapi.model.VscApiResponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class ManageProductCapabilityResponse extends VscApiResponse {
    /**
     * Boxed, so null means the outcome was never set, which is distinct from false.
     */
    private Boolean capabilityEnabled;

    public ManageProductCapabilityResponse() {
    }

    public Boolean getCapabilityEnabled() {
        return capabilityEnabled;
    }

    public void setCapabilityEnabled(Boolean capabilityEnabled) {
        this.capabilityEnabled = capabilityEnabled;
    }
}
