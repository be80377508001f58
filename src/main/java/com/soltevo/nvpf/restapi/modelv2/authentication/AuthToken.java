/*
 * Carries one API session id string; with no access type set, JAXB and bean tools go through the
 * getter and setter pair.
 */
package com.soltevo.nvpf.restapi.modelv2.authentication;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class AuthToken {
    private String vmwareApiSessionId;

    public String getVmwareApiSessionId() {
        return vmwareApiSessionId;
    }

    public void setVmwareApiSessionId(String vmwareApiSessionId) {
        this.vmwareApiSessionId = vmwareApiSessionId;
    }

}
