package com.soltevo.common.flow.api;

import java.io.Serializable;

/**
 * The state of an asynchronous operation at the time it was asked for, with the first error when
 * the operation failed.
 */
public class OperationResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String id;
    private final OperationState state;
    /**
     * Null when the operation met no error. It is serialized with the result, so it travels to
     * whoever polled.
     */
    private final Exception firstError;

    /**
     * @param id the operation's id
     * @param state its state
     * @param firstError the first error it met, or null
     */
    public OperationResult(String id, OperationState state, Exception firstError) {
        this.id = id;
        this.state = state;
        this.firstError = firstError;
    }

    public String getId() {
        return id;
    }

    public OperationState getState() {
        return state;
    }

    /**
     * @return the first error the operation met, or null if there was none
     */
    public Exception getFirstError() {
        return firstError;
    }

    @Override
    public String toString() {
        // The error is left out of this text; read it through getFirstError.
        return "OperationResult[" + id + ", " + state + "]";
    }
}
