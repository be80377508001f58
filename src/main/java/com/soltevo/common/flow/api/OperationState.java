package com.soltevo.common.flow.api;

/**
 * The state of an asynchronous operation. RUNNING is the only state that is not final.
 */
public enum OperationState {

    /** Started and not finished yet. */
    RUNNING,
    /** Finished successfully. */
    COMPLETE,
    /** Finished, but only part of the work was done. */
    INCOMPLETE,
    /** Finished with an error, see {@link OperationResult#getFirstError()}. */
    FAILED,
    /** No operation has the id that was asked about. */
    INVALID_ID
}
