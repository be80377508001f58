package com.soltevo.nvpf.api.model;

/**
 * Checked exception thrown by the API services. It travels back to the caller over the Spring
 * HTTP invoker, so it is serializable and carries an application error code (one of
 * NvpfApplicationErrorCodes' levels) beside the message; the code stays 0 when a constructor
 * without one is used, and callers test for 0 to substitute their own code.
 */
public class ApiException extends Exception {

    /**
     * Both ends of the remote call must agree on this value, or deserializing the exception fails.
     */
    private static final long serialVersionUID = 1L;

    private long errorCode;

    public ApiException() {
        super();
    }

    public ApiException(String message) {
        super(message);
    }

    public ApiException(long errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public long getErrorCode() {
        return errorCode;
    }
}
