/*
 * JAXB root element holding one capability's enabled state, bound by field access.
 */
package com.soltevo.nvpf.restapi.modelv2.managecapability;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This API class carries the enabled status of a capability.
 */

@XmlRootElement
@XmlAccessorType(value = XmlAccessType.FIELD)
public class ManageCapability {

    /**
     * Boxed Boolean, so null means the value was not supplied, distinct from false; callers that
     * unbox it must handle null.
     */
    private Boolean capabilityEnabled;

    public Boolean getCapabilityEnabled() {
	return capabilityEnabled;
    }

    public void setCapabilityEnabled(Boolean capabilityEnabled) {
	this.capabilityEnabled = capabilityEnabled;
    }
}
