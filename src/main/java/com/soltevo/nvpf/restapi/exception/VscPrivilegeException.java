package com.soltevo.nvpf.restapi.exception;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * Thrown by PrivilegeCheckInterceptor when the vSphere user lacks a privilege the endpoint requires;
 * ExceptionControllerAdvice answers it with 403 and the error response (the handler there, not the
 * annotation below, sets the status).
 */
@ResponseStatus(value = HttpStatus.FORBIDDEN, reason = "User does not have sufficient privileges to perform this operation.")
public class VscPrivilegeException extends VscApiException
{

	private static final long serialVersionUID = 1L;
	
	public VscPrivilegeException(){
		super();
	}

	public VscPrivilegeException(Long errorCode, String errorMessage)
	{
		super(errorCode, errorMessage);
	}
}
