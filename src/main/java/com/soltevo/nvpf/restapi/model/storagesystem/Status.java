/*
 * Plain holder of a status type, reason and detail, the type of Controller's status field. The
 * setters' parameters are named differently from the fields, but each setter writes only the field
 * that its own name matches.
 */
package com.soltevo.nvpf.restapi.model.storagesystem;

public class Status {

    private String type;
    private String reason;
    private String detail;

    public String getReason() {
        return reason;
    }

    public void setReason(String statustext) {
        this.reason = statustext;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String overallStatusReason) {
        this.detail = overallStatusReason;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
