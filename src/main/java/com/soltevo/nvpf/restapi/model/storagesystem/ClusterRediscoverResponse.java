package com.soltevo.nvpf.restapi.model.storagesystem;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Reply to a rediscovery request: the id of the asynchronous rediscovery task, to be polled
 * through the task status API. NON_NULL leaves taskId out while it is unset.
 */
@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ClusterRediscoverResponse extends VscApiResponse {

    /**
     * A boxed Long, null until set. A primitive would default to 0, and NON_NULL would not leave
     * that out.
     */
    private Long taskId;

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }
}
