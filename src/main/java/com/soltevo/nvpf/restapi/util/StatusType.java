/*
 * Status categories whose constant names are used as host status type strings.
 */
package com.soltevo.nvpf.restapi.util;

public enum StatusType {
	
	alert,unknown,normal
}
