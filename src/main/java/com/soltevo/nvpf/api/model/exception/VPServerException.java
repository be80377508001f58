/*
 * Checked exception for server-side failures that can carry a numeric application error code
 * alongside the usual message and cause.
 */
package com.soltevo.nvpf.api.model.exception;

public class VPServerException extends Exception {

    private static final long serialVersionUID = 2L;

    /**
     * Stays 0 when one of the four constructors without an appCode is used, or until the setter
     * changes it.
     */
    private long appErrorCode;

    public VPServerException() {
        super();
    }

    public VPServerException(String message) {
       super(message);
    }

    public VPServerException(Throwable cause) {
        super(cause);
    }

    public VPServerException(String message, Throwable cause) {
        super(message, cause);
    }

    public VPServerException(long appCode, String message) {
        super(message);
        this.appErrorCode = appCode;

     }

    public VPServerException(long appCode, String message, Throwable cause) {
         super(message, cause);
         this.appErrorCode = appCode;
      }

    public long getAppErrorCode() {
        return appErrorCode;
    }

    public void setAppErrorCode(long appErrorCode) {
        this.appErrorCode = appErrorCode;
    }

}
