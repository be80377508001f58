package com.soltevo.appliance.management.service;

/**
 * The outcome of {@link ApplianceManagementService#execute()}: a status (false when the operation
 * was refused or failed) and a message saying what happened. Operations that answer with data
 * return a subclass from the model package.
 */
public class ApplianceManagementServiceResponse {

    private boolean status;
    private String msg;

    /**
     * Lets the response be built empty and filled through the setters.
     */
    public ApplianceManagementServiceResponse() {
    }

    public ApplianceManagementServiceResponse(boolean status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // The simple name shows which subclass answered.
        return getClass().getSimpleName() + "[status=" + status + ", msg=" + msg + "]";
    }
}
