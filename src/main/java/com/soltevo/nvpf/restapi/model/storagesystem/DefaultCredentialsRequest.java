/*
 * Request wrapping a single DefaultCredentials object. Field access binds the private field
 * directly, so the body holds one defaultCredentials element and the accessors play no part in XML
 * binding.
 */
package com.soltevo.nvpf.restapi.model.storagesystem;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class DefaultCredentialsRequest {
    private DefaultCredentials defaultCredentials;

    public DefaultCredentials getDefaultCredentials() {
        return defaultCredentials;
    }

    public void setDefaultCredentials(DefaultCredentials defaultCredentials) {
        this.defaultCredentials = defaultCredentials;
    }
}
