/*
 * Not-found error with a code and message; the advice's handler answers it with 404 and an error
 * body, matching the class's own status annotation.
 */
package com.soltevo.nvpf.restapi.exception;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

@ResponseBody
@ResponseStatus(value = HttpStatus.NOT_FOUND, reason = "The specified version for the requested resource is not available.")
public class ResourceNotFoundException extends VscApiException
{

	private static final long serialVersionUID = 1L;

	public ResourceNotFoundException(){
		super();
	}

	/**
	 * A null errorCode fails when it is unboxed to long.
	 */
	public ResourceNotFoundException(Long errorCode, String errorMessage)
	{
		super(errorCode, errorMessage);
	}
}
