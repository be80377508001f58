package com.soltevo.nvpf.restapi.model.datastore;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.restapi.model.commons.TaskStatusResponse;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Task status reply for a create-datastore task: the generic task status plus the id of the
 * storage container created. NON_NULL leaves containerId out while the task has not produced one.
 */
@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CreateDatstoreTaskStatusResponse extends TaskStatusResponse {

    /**
     * A plain field, unlike the volatile containerId in CreateDatastoreTaskStatus. Fill it before
     * the reply is shared with another thread.
     */
    private String containerId;

    public String getContainerId() {
        return containerId;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }
}
