/*
 * An ApiException subtype with no state of its own, so callers can catch it separately.
 */
package com.soltevo.nvpf.api.model;

public class PrivilegeException extends ApiException
{
	private static final long serialVersionUID = 1L;

	public PrivilegeException()
	{
		super();
	}

	public PrivilegeException( String message )
	{
		super( message );
	}

}
