/*
 * Request and response body for the SSH switch.
 */
package com.soltevo.nvpf.restapi.modelv2.appliancemgmt;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Whether SSH access to the appliance is enabled.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class SSH {

    /**
     * A primitive boolean, so an absent value reads as false, which means disabled.
     */
    private boolean enable;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
