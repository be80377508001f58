/*
 * A response that adds one DefaultCredentials object to the common VscApiResponse fields. Jackson
 * leaves it out when it is null.
 */
package com.soltevo.nvpf.restapi.modelv2.storagesystem;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DefaultCredentialsResponse extends VscApiResponse {
    private DefaultCredentials defaultCredentials;

    public DefaultCredentials getDefaultCredentials() {
        return defaultCredentials;
    }

    public void setDefaultCredentials(DefaultCredentials defaultCredentials) {
        this.defaultCredentials = defaultCredentials;
    }
}
