package com.soltevo.nvpf.restapi.model;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Error reply that carries, besides errorMessage and errorCode, the list of individual error
 * messages (one per item that failed).
 */
@XmlRootElement
public class ErrorListResponse extends ErrorResponse {

    /**
     * The list given is stored without being copied, so later changes made by the caller show in
     * the reply.
     */
    private List<String> errorMessageList;

    public List<String> getErrorMessageList() {
        return errorMessageList;
    }

    public void setErrorMessageList(List<String> errorMessageList) {
        this.errorMessageList = errorMessageList;
    }
}
