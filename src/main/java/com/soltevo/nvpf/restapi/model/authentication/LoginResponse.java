/*
 * Response that returns a session id string alongside the inherited responseMessage.
 */
package com.soltevo.nvpf.restapi.model.authentication;

import com.soltevo.nvpf.restapi.model.VscApiResponse;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class LoginResponse extends VscApiResponse
{
    /**
     * Package-private field; outside this package it is reached only through the getter and
     * setter.
     */
    String vmwareApiSessionId;

    public String getVmwareApiSessionId() {
        return vmwareApiSessionId;
    }

    public void setVmwareApiSessionId(String vmwareApiSessionId) {
        this.vmwareApiSessionId = vmwareApiSessionId;
    }
}
