package com.soltevo.nvpf.restapi.modelv2.managecapability;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Action on the product's services: serviceType is VSC, VP or ALL and action is "restart". Both
 * are plain strings and are checked by the controller, not here.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "systemServices")
public class SystemServices {

    /**
     * Both fields stay null when the request omits them. With field access, the XML element names
     * follow these field names.
     */
    private String serviceType;
    private String action;

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
