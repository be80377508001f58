/*
 * Response that hands back the id of the task started by a mount, on top of VscApiResponse.
 */
package com.soltevo.nvpf.restapi.model.datastore;

import com.soltevo.nvpf.restapi.model.VscApiResponse;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class MountDatastoreResponse extends VscApiResponse {
    /**
     * Boxed, so it stays null when no task id was set.
     */
    Long taskId;

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }
}
