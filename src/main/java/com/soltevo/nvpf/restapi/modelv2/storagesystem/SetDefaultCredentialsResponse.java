package com.soltevo.nvpf.restapi.modelv2.storagesystem;

import com.soltevo.nvpf.restapi.model.VscApiResponse;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Result of setting the default storage system credentials. Defaults to false, so a response that
 * is never set reports failure.
 */
@XmlRootElement
public class SetDefaultCredentialsResponse extends VscApiResponse {

    /**
     * Primitive, so it is never null and the response always states true or false.
     */
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
