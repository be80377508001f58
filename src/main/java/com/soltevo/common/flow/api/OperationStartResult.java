package com.soltevo.common.flow.api;

import java.io.Serializable;

/**
 * What starting an asynchronous operation returns: the id to poll its {@link OperationResult}
 * with.
 */
public class OperationStartResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Pass this id when polling; an id that no operation has gives a result in state INVALID_ID.
     */
    private final String id;

    public OperationStartResult(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return "OperationStartResult[" + id + "]";
    }
}
