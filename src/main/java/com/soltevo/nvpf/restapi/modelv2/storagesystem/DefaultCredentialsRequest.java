/*
 * Wraps one DefaultCredentials object as the body of a request to set default credentials, bound
 * by field.
 */
package com.soltevo.nvpf.restapi.modelv2.storagesystem;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class DefaultCredentialsRequest {
    /**
     * It stays null if the body leaves it out, and nothing here checks its contents.
     */
    private DefaultCredentials defaultCredentials;

    public DefaultCredentials getDefaultCredentials() {
        return defaultCredentials;
    }

    public void setDefaultCredentials(DefaultCredentials defaultCredentials) {
        this.defaultCredentials = defaultCredentials;
    }
}
