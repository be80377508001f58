/*
 * Shared dashboard constants: an unknown fallback, a minimum ESX version of 4.0, and string status
 * codes.
 */
package com.soltevo.nvpf.restapi.controllers.dashboard;

public interface DashboardConstant {
	String UNKNOWN="unknown";
	double MINIMUM_ESX_VERSION=4.0;
	String AUTHENTICATIONFAILURE="authenticationFailure";	
	String INSUFFICIENTPRIVILEGES="insufficientPrivileges";
	String SKIPPED="skipped";
	String SSLNOTCONFIGURED="sslNotConfigured";
	String NORMAL="normal";	
}
