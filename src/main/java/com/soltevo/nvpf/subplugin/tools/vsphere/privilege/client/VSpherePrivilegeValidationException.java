package com.soltevo.nvpf.subplugin.tools.vsphere.privilege.client;

/**
 * Checked exception, so callers of validation code must catch or declare it; the four constructors
 * simply mirror those of Exception.
 */
public class VSpherePrivilegeValidationException extends Exception
{
    /**
     * Constructs a new exception with the specified
     * detail message and cause.
     *
     * <p> Note that the detail message associated with cause is not automatically
     * incorporated into this exception's detail message.
     *
     * @param message The detail message (which is saved for later retrieval
     *                by the getMessage() method).
     *
     * @param cause   The cause (which is saved for later retrieval by the
     *                getCause() method).  (A null value is permitted, and indicates that the cause is nonexistent or
     *                unknown.)
     *
     */
    public VSpherePrivilegeValidationException(String message, Throwable cause)
    {
        // The cause's message is not merged in, so callers wanting it visible must include it in
        // the message themselves.
        super(message, cause);
    }

    /**
     * Constructs a new exception with the specified detail message.
     *
     * <p> The cause is not initialized
     *
     * @param message The detail message (which is saved for later retrieval
     *                by the getMessage() method)
     */
    public VSpherePrivilegeValidationException(String message)
    {
        super(message);
    }

    /**
     * Constructs a new exception with <tt>null</tt> as its detail message.
     *
     * <p> The cause is not initialized
     */
    public VSpherePrivilegeValidationException()
    {
        super();
    }

    /**
     * Constructs a new exception with the specified cause and a
     * detail message of <tt>(cause==null ? null : cause.toString())</tt>
     * (which typically contains the class and detail message of
     * <tt>cause</tt>).  This constructor is useful for exceptions
     * that are little more than wrappers for other throwables (for
     * example, {@link java.security.PrivilegedActionException
     * PrivilegedActionException}).
     *
     * @param cause The cause (which is saved for later retrieval by the
     *              getCause() method).  (A null value is permitted, and indicates that the cause is nonexistent or
     *              unknown.)
     *
     */
    public VSpherePrivilegeValidationException(Throwable cause)
    {
        // With only a cause, getMessage returns cause.toString(), or null when cause is null.
        super(cause);
    }
}
