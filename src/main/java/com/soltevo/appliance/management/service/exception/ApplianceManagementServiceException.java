package com.soltevo.appliance.management.service.exception;

/**
 * Failure of an appliance management operation, with one of the codes of
 * {@link com.soltevo.appliance.management.service.ApplianceManagementErrorCodes}. The services throw
 * it for failures they cannot report as a response with a false status (the state folder cannot
 * be read or written, a key cannot be made); the REST controllers throw it with the code of the
 * operation that failed.
 */
public class ApplianceManagementServiceException extends Exception {

    /**
     * Exception is Serializable; changing this value breaks the reading of instances serialized
     * with the old one.
     */
    private static final long serialVersionUID = 1L;

    private final long errorCode;
    /**
     * This holds the same text that getMessage() returns.
     */
    private final String errorMsg;

    public ApplianceManagementServiceException(long errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /**
     * Keeping the cause preserves the underlying failure, such as an IOException, together with
     * its stack trace.
     */
    public ApplianceManagementServiceException(long errorCode, String errorMsg, Throwable cause) {
        super(errorMsg, cause);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public long getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * The same text as {@link #getErrorMsg()}, under the name the REST exceptions use.
     */
    public String getErrorMessage() {
        return errorMsg;
    }
}
