/*
 * Error body with a text message and a long code; JAXB and the accessors expose them as
 * errorMessage and errorCode, not by the field names.
 */
package com.soltevo.nvpf.restapi.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ErrorResponse {
    private String message;

    private long code;

    public String getErrorMessage() {
        return message;
    }

    public void setErrorMessage(String message) {
        this.message = message;
    }

    public long getErrorCode() {
        return code;
    }

    public void setErrorCode(long code) {
        this.code = code;
    }
}
