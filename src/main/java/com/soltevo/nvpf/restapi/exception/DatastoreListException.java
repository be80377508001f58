package com.soltevo.nvpf.restapi.exception;

import java.util.List;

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
public class DatastoreListException extends Exception
{
	
	/**
	 * Extends Exception directly, not VscApiException, so it gets its own handler that also
	 * returns the list of messages.
	 */
	private static final long serialVersionUID = 1L;
	private String errorMessage;
	private long errorCode;
	private List<String> errorList;
	
	
	public List<String> getErrorList() {
		return errorList;
	}


	public void setErrorList(List<String> errorList) {
		this.errorList = errorList;
	}


	public DatastoreListException(){
		super();
	}


	public DatastoreListException(long errorCode, String errorMessage)
	{
		super(errorMessage);
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}
	
	public DatastoreListException(long errorCode, String errorMessage, List<String> errorList)
	{
		super(errorMessage);
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
		this.errorList = errorList;
	}
	
	/**
	 * Leaves the message null; the response then carries only the code and the list.
	 */
	public DatastoreListException(long errorCode, List<String> errorList)
	{
		this.errorCode = errorCode;
		this.errorList = errorList;
	}


	/**
	 * Zero when the no-argument constructor was used.
	 */
	public long getErrorCode() {
		return errorCode;
	}


	public String getErrorMessage() {
		return errorMessage;
	}


	
}
