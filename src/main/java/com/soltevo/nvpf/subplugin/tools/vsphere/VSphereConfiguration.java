package com.soltevo.nvpf.subplugin.tools.vsphere;

import java.net.URL;

/**
 * Represents the necessary VirtualCenter server configuration items for this plugin.
 */
public interface VSphereConfiguration {
    /**
     * Credentials and address of the VirtualCenter server used.
     */
    String getUsername();

    String getPassword();

    String getHost();

    int getPort();

    /**
     * Returns the URL for VimService.
     *
     * @return VimService URL
     */
    URL getServiceURL();
}
