/*
 * Reports two capability flags, vpEnabled and sraEnabled, on top of the fields inherited from
 * VscApiResponse.
 */
package com.soltevo.nvpf.restapi.model.managecapability;

import com.soltevo.nvpf.restapi.model.VscApiResponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class ListProductCapabilitiesResponse extends VscApiResponse {
    /**
     * Boxed Boolean, so each flag has three states: true, false, or null when it was never set.
     * JAXB binds these fields directly because of FIELD access.
     */
    private Boolean vpEnabled;
    private Boolean sraEnabled;

    public ListProductCapabilitiesResponse() {
    }

    public Boolean getVpEnabled() {
        return vpEnabled;
    }

    public void setVpEnabled(Boolean vpEnabled) {
        this.vpEnabled = vpEnabled;
    }

    public Boolean getSraEnabled() {
        return sraEnabled;
    }

    public void setSraEnabled(Boolean sraEnabled) {
        this.sraEnabled = sraEnabled;
    }
}
