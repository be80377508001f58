/*
 * Reports a version string and whether Smvi is installed.
 */
package com.soltevo.nvpf.api.model;

public interface NvpfApiService
{
		public String getVersion();
		public Boolean isSmviInstalled(); 
}
