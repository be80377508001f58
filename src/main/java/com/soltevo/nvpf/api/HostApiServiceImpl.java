/*
 * Implements the host API by forwarding each call to exoforceService, adding the session from
 * sessionHolder wherever the delegate takes one. Results and ApiException pass through unchanged.
 * The calls list hosts (all of them, per controller, or candidates for the NFS VAAI plugin), read
 * host details, skip a host, update its NFS, HBA and MPIO settings, and upload and install the
 * plugin.
 */
package com.soltevo.nvpf.api;

import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.ExoforceApiService;
import com.soltevo.nvpf.api.model.HostApiService;
import com.soltevo.nvpf.api.model.NvpfVSphereSessionHolder;
import com.soltevo.nvpf.api.model.host.Host;
import com.soltevo.nvpf.api.model.host.HostDetails;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class HostApiServiceImpl implements HostApiService {

    @Autowired
    ExoforceApiService exoforceService;

    @Autowired
    NvpfVSphereSessionHolder sessionHolder;

    private static final Logger logger = Logger.getLogger(HostApiServiceImpl.class);

    public List<Host> getConnectedHosts(String controllerId) throws ApiException {
        return exoforceService.getConnectedHosts(controllerId, sessionHolder.getSession());
    }

    public List<Host> getHostList() throws ApiException {
        return exoforceService.getHostList(sessionHolder.getSession());
    }

    public HostDetails getHostDetails(String moref) throws ApiException {
        return exoforceService.getHostDetails(moref, sessionHolder.getSession());
    }

    public Boolean skipHost(Host host) throws ApiException {
        return exoforceService.skipHost(host, sessionHolder.getSession());
    }

    /**
     * Each update method returns the Host that exoforceService gives back, not the argument it was
     * given.
     */
    public Host updateHostNfsSettings(Host host) throws ApiException {
        return exoforceService.updateHostNfsSettings(host, sessionHolder.getSession());
    }

    public Host updateHostHbaSettings(Host host) throws ApiException {
        return exoforceService.updateHostHbaSettings(host, sessionHolder.getSession());
    }

    public Host updateHostMpioSettings(Host host) throws ApiException {
        return exoforceService.updateHostMpioSettings(host, sessionHolder.getSession());
    }

    /**
     * The only method here that sends no session to exoforceService.
     */
    public String getNfsVaaiPluginVersion() throws ApiException {
        return exoforceService.getNfsVaaiPluginVersion();
    }

    public List<Host> getHostsForVaaiPluginInstall() throws ApiException {
        return exoforceService.getHostsForVaaiPluginInstall(sessionHolder.getSession());
    }

    /**
     * The plugin file arrives as one byte array and follows the session in the delegate call;
     * patchEsxHostsWithVaaiPlugin then takes the target hosts and a pluginUrl.
     */
    public Boolean uploadNfsVaaiPlugin(byte[] fileContent) throws ApiException {
        return exoforceService.uploadNfsVaaiPlugin(sessionHolder.getSession(), fileContent);
    }

    public Boolean patchEsxHostsWithVaaiPlugin(List<Host> hosts, String pluginUrl) throws ApiException {
        return exoforceService.patchEsxHostsWithVaaiPlugin(sessionHolder.getSession(), hosts, pluginUrl);
    }

    /**
     * Overload scoped by a moref, with the session passed last rather than alone.
     */
    public List<Host> getHostsForVaaiPluginInstall(String moref) throws ApiException {
        return exoforceService.getHostsForVaaiPluginInstall(moref, sessionHolder.getSession());
    }
}
