package com.soltevo.nvpf.restapi.model.datastore;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Reply to a create-datastore request: the id of the asynchronous task that creates the datastore,
 * to be polled through the task status API. NON_NULL leaves taskId out while it is unset.
 */
@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CreateDataStoreResponse extends VscApiResponse {

    /**
     * This is a boxed Long. While it is null, the reply holds only what VscApiResponse carries.
     */
    private Long taskId;

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }
}
