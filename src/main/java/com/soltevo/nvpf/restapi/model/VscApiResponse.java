/*
 * Base response holding one responseMessage string, which the login, appliance and dashboard
 * responses inherit alongside their own fields.
 */
package com.soltevo.nvpf.restapi.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class VscApiResponse {
    protected String responseMessage;

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }
}
