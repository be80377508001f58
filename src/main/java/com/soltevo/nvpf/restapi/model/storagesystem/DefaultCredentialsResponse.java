/*
 * Response returning a DefaultCredentials object next to the inherited VscApiResponse fields. With
 * NON_NULL, the defaultCredentials key is left out of the JSON whenever it was never set or was
 * set to null.
 */
package com.soltevo.nvpf.restapi.model.storagesystem;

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
