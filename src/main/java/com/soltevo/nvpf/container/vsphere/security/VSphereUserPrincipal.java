/*
 * Principal for a vSphere user, named by its session ID. The request parameters it keeps supply
 * the service URL that the login service requires before it checks the session.
 */
package com.soltevo.nvpf.container.vsphere.security;

import com.soltevo.common.util.StringUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.Principal;
import java.util.Map;

import org.apache.commons.lang.builder.ToStringBuilder;

public class VSphereUserPrincipal implements Principal 
{

	private String sessionId;
	private Map<String, String[]> parameterMap;
	public VSphereUserPrincipal(String sessionId, Map<String, String[]> parameterMap )
	{
		this.sessionId = sessionId;
		this.parameterMap = parameterMap;
	}
	
	@Override
	public String getName() {
		return sessionId;
	}

	public String getSessionId() 
	{
		return sessionId;
	}
	
	@Override
	public String toString()
	{
		// The reflection-built string includes the session ID and the parameter map.
		return ToStringBuilder.reflectionToString(this);
	}

	public Map<String, String[]> getParameterMap() {
		return parameterMap;
	}

	public void setParameterMap(Map<String, String[]> parameterMap) {
		this.parameterMap = parameterMap;
	}
	
	public URL getServiceURL()
	{
		try
		{
			// Only the first serviceUrl value is used; if the parameter is missing or empty the
			// method returns null rather than throwing.
			String serviceURLParam
				= parameterMap.containsKey("serviceUrl")
					? parameterMap.get("serviceUrl")[0]
					: null;
		
			return StringUtils.isEmpty(serviceURLParam)
					? null
					: new URL(serviceURLParam);
		}
		catch (MalformedURLException e)
		{
			// The URL was malformed
			throw new RuntimeException(e);
		}
	}

}
