package com.soltevo.nvpf.restapi.modelv2.storagemapping;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Id of the asynchronous compliance-check task, with an in-progress message. taskId stays null
 * until it is set.
 */
@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ComplianceCheckResponse extends VscApiResponse {

    /**
     * Under NON_NULL an unset taskId is left out of the JSON, not written as null.
     */
    private Long taskId;

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }
}
