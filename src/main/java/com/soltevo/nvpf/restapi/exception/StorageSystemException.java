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
public class StorageSystemException extends VscApiException
{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Mapped to HTTP 400 by the advice.
	 */
	public StorageSystemException(){
		super();
	}

	public StorageSystemException(long errorCode, String errorMessage)
	{
		super(errorCode, errorMessage);
	}
}
