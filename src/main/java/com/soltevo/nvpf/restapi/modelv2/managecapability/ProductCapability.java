package com.soltevo.nvpf.restapi.modelv2.managecapability;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Request to turn a product capability (VP or SRA, named by serviceType) on or off. The password
 * is sent along with it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "productCapability")
public class ProductCapability {

    /**
     * This is a plain string, and this class does not limit it to VP or SRA.
     */
    private String serviceType;
    /**
     * Boxed, so null means the caller left the flag out.
     */
    private Boolean enableCapability;
    private String password;

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * This returns the boxed value, so unboxing it directly throws NullPointerException when the
     * flag was left out.
     */
    public Boolean getEnableCapability() {
        return enableCapability;
    }

    public void setEnableCapability(Boolean enableCapability) {
        this.enableCapability = enableCapability;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
