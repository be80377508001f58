package com.soltevo.nvpf.restapi.modelv2.datastore;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Id of the asynchronous task that mounts datastores on a host; the mount result is read later
 * from the task status. taskId stays null until it is set.
 */
@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MountDatastoreTaskResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed so it can be null; under NON_NULL an unset id leaves the JSON body without a taskId
     * field.
     */
    private Long taskId;

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }
}
