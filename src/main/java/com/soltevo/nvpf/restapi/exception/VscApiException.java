package com.soltevo.nvpf.restapi.exception;

/**
 * 
 * How checked Exceptions can be handled in REST services.
 * 
 * Sometimes, we may want to send a custom error response to the client when Exception Raises.
 * 
 * So we can create a custom exception with all the properties we want to send and raise it.
 * 
 *
 */
public class VscApiException extends Exception
{
	
	private static final long serialVersionUID = 1L;
	/**
	 * Kept apart from Throwable's message so handlers can read it through getErrorMessage; null
	 * and code zero when the no-argument constructor is used.
	 */
	private String errorMessage;
	private long errorCode;
	
	public VscApiException(){
		super();
	}

	public VscApiException(long errorCode, String errorMessage)
	{
		// Passing the message to super keeps getMessage and stack traces in logs showing the same
		// text.
		super(errorMessage);
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public long getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

}
