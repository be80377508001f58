/*
 * Declares the same host and NFS VAAI plugin operations as the host methods of ExoforceApiService,
 * with matching names and result types but no NvpfVSphereSession parameter.
 * patchEsxHostsWithVaaiPlugin keeps the hosts-then-strategy order. Every method declares
 * ApiException.
 */
package com.soltevo.nvpf.api.model;

import com.soltevo.nvpf.api.model.host.Host;
import com.soltevo.nvpf.api.model.host.HostDetails;

import java.util.List;

public interface HostApiService
{
	public List<Host> getConnectedHosts( String uid ) throws ApiException;
	public List<Host> getHostList() throws ApiException;
	public HostDetails getHostDetails( String uid ) throws ApiException;
	public Boolean skipHost( Host host ) throws ApiException;
	public Host updateHostNfsSettings( Host host ) throws ApiException;
	public Host updateHostHbaSettings( Host host ) throws ApiException;
	public Host updateHostMpioSettings( Host host ) throws ApiException;
	public String getNfsVaaiPluginVersion() throws ApiException;
	public List<Host> getHostsForVaaiPluginInstall() throws ApiException;
	public List<Host> getHostsForVaaiPluginInstall( String clusterUid ) throws ApiException;
	public Boolean uploadNfsVaaiPlugin( byte[] fileContent ) throws ApiException;
	public Boolean patchEsxHostsWithVaaiPlugin( List<Host> hosts, String rebootStrategy ) throws ApiException;
}
