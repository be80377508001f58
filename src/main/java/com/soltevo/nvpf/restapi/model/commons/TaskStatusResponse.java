package com.soltevo.nvpf.restapi.model.commons;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.wsapi.framework.OperationStatus;
import com.soltevo.nvpf.wsapi.framework.ServiceId;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Status of an asynchronous task as returned to REST clients: the task id, the operation it runs,
 * its state and the status or error message. NON_NULL leaves out the messages while unset.
 * Task-specific replies extend this class with their own result fields.
 */
@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TaskStatusResponse {

    /**
     * Boxed so that it is null until set. NON_NULL then leaves it out of the JSON as well.
     */
    private Long id;

    private ServiceId operationName;

    private OperationStatus status;

    private String statusMessage;

    /**
     * Like statusMessage, this stays null until set and is then omitted by NON_NULL.
     */
    private String errorMessage;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public ServiceId getOperationName() {
        return operationName;
    }

    public void setOperationName(ServiceId operationName) {
        this.operationName = operationName;
    }

    public OperationStatus getStatus() {
        return status;
    }

    public void setStatus(OperationStatus status) {
        this.status = status;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Prints only these base fields. The subclasses shown do not override it, so filePath and
     * containerId never appear in this text.
     */
    @Override
    public String toString() {
        return "TaskStatusResponse [id=" + id + ", operationName=" + operationName + ", status=" + status
                + ", statusMessage=" + statusMessage + ", errorMessage=" + errorMessage + "]";
    }
}
