package com.soltevo.nvpf.restapi.exception;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * No handler of its own exists, so the VscApiException handler builds a 500 response and this 403
 * status is not used.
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
