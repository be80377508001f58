package com.soltevo.nvpf.restapi.modelv2.storagesystem;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Id of the asynchronous task that adds flexvols to a datastore, with a message. taskId stays null
 * until it is set.
 */
@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AddStorageToDatastoreResponse extends VscApiResponse {

    private Long taskId;

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }
}
