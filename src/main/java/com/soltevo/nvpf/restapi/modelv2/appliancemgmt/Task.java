package com.soltevo.nvpf.restapi.modelv2.appliancemgmt;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The id of an asynchronous task, to poll its status.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class Task {

    /**
     * A boxed Long, so null means no task id was set; it is not 0 by default.
     */
    private Long taskId;

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }
}
