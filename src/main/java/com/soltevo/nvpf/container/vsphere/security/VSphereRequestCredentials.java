/*
 * Holds what login receives as credentials: the vSphere session ID and the request's full
 * parameter map, from which the principal later reads serviceUrl.
 */
package com.soltevo.nvpf.container.vsphere.security;

import java.util.Map;

public class VSphereRequestCredentials 
{
	private final String sessionId;
	private final Map<String, String[]> parameterMap;
	
	public VSphereRequestCredentials(String sessionId, Map<String, String[]> parameterMap) {
		this.sessionId = sessionId;
		this.parameterMap = parameterMap;
	}
	
	public String getSessionId() {
		return sessionId;
	}
	
	public Map<String, String[]> getParameterMap() {
		return parameterMap;
	}	
}
