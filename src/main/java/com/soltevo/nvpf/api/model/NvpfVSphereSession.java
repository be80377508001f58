/*
 * Serializable holder of the moref, service URL, session id and locale that the service interfaces
 * take as the caller's session. Each field has a plain getter and setter with no checks, so any
 * field may be null.
 */
package com.soltevo.nvpf.api.model;

import java.io.Serializable;

public class NvpfVSphereSession
		implements Serializable
{
	private static final long serialVersionUID = 6933782896708623299L;

	private String moref;
	private String serviceURL;
	private String sessionID;
	private String locale;

	public String getMoref()
	{
		return moref;
	}

	public void setMoref( String moref )
	{
		this.moref = moref;
	}

	public String getServiceURL()
	{
		return serviceURL;
	}

	public void setServiceURL( String serviceURL )
	{
		this.serviceURL = serviceURL;
	}

	public String getSessionID()
	{
		return sessionID;
	}

	public void setSessionID( String sessionID )
	{
		this.sessionID = sessionID;
	}

	public String getLocale()
	{
		return locale;
	}

	public void setLocale( String locale )
	{
		this.locale = locale;
	}
}
