package com.soltevo.nvpf.restapi.modelv2.datastore;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * State of a datastore's volume, qtree or LUN: a type (one of the StateType names) and a
 * localized reason. Both are plain strings, so the type is not checked against StateType here.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class State implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;
    private String reason;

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

    /**
     * Lower-case constant names; callers store name() or toString() of a constant as the type.
     */
    public enum StateType {
        /**
         * The constant names are the stored text, so renaming or recasing one changes the type
         * string every caller writes.
         */
        normal, warning, alert
    }
}
