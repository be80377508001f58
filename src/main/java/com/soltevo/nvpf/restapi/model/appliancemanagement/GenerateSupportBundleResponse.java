package com.soltevo.nvpf.restapi.model.appliancemanagement;

import com.soltevo.nvpf.restapi.model.VscApiResponse;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Reply to a support bundle request: the id of the task making the bundle, to poll its status.
 */
@XmlRootElement
public class GenerateSupportBundleResponse extends VscApiResponse {

    /**
     * This is a boxed Long, so it stays null until set instead of defaulting to 0 as a primitive
     * would.
     */
    private Long taskId;

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }
}
