package com.soltevo.nvpf.subplugin.tools.storage.client;

import java.io.Serializable;

/**
 * A discovered storage controller as handed to sub-plugin clients (GWT RPC), mapped by property
 * name from the stored {@link com.soltevo.nvpf.subplugin.tools.storage.server.data.Controller}.
 * The password is clear text here; it is encrypted only in the stored file.
 */
public class ControllerDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String ipAddress;

    /**
     * Clear text after getDiscoveredControllers decrypts it. setDiscoveredControllers overwrites
     * it in place with the encrypted form.
     */
    private String password;

    /**
     * Needed by GWT RPC and by the bean mapper.
     */
    public ControllerDTO() {
    }

    /**
     * Property names must match Controller's, because the bean mapper copies fields by name.
     */
    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * The password is left out.
     */
    @Override
    public String toString() {
        return "ControllerDTO[ipAddress=" + ipAddress + "]";
    }

}
