/*
 * Credential-service failure carrying a code and message; the exception advice answers it with
 * HTTP 403 and an error body.
 */
package com.soltevo.nvpf.restapi.exception;

/**
 * 
 * This class contain credential exception logic.
 * 
 *
 */

public class CredentialServiceException  extends VscApiException{


	private static final long serialVersionUID = 1L;

	public CredentialServiceException (){
		super();
	}

	public CredentialServiceException(Long errorCode, String errorMessage)
	{
		super(errorCode, errorMessage);
	}
}
