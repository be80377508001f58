/*
 * Request body for turning a product capability on or off. It pairs the target state with a
 * password.
 */
package com.soltevo.nvpf.restapi.model.managecapability;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "manageProductCapabilityRequest")
public class ManageProductCapabilityRequest {
    /**
     * Kept as a plain String and handed back unchanged by the getter.
     */
    private String password;
    private Boolean enableCapability;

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
