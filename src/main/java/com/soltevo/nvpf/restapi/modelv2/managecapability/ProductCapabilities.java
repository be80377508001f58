/*
 * JAXB root element reporting the enabled state of two capabilities, bound by field access so both
 * private fields become elements.
 */
package com.soltevo.nvpf.restapi.modelv2.managecapability;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This API class is for sending 'get all capabilities enabled status' by
 * user.
 */

@XmlRootElement
@XmlAccessorType(value = XmlAccessType.FIELD)
public class ProductCapabilities {

    /**
     * Boxed, so each can be null when unset; a caller must check for null before unboxing.
     */
    private Boolean vpEnabled;
    private Boolean sraEnabled;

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
