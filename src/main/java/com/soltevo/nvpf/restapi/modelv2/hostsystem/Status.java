package com.soltevo.nvpf.restapi.modelv2.hostsystem;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * Display status of a host: a type (a StatusType name such as normal, alert or unknown), a short
 * localized reason and a longer localized explanation, all plain strings.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Status implements Serializable {

    /**
     * Changing this value makes Status instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * This is a plain string, not the StatusType enum, so no value is checked here. Each field is
     * left out of the JSON while it is null.
     */
    private String type;
    private String reason;
    private String details;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
