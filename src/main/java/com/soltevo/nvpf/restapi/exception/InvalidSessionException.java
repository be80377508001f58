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
public class InvalidSessionException extends VscApiException
{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Handled with HTTP 401 by the advice; the controller declares it for session failures.
	 */
	public InvalidSessionException(){
		super();
	}

	public InvalidSessionException(long errorCode, String errorMessage)
	{
		super(errorCode, errorMessage);
	}
}
