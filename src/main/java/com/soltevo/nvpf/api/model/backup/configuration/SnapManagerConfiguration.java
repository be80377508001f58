package com.soltevo.nvpf.api.model.backup.configuration;

import com.soltevo.nvpf.api.model.ModelObject;

/**
 * The backup server this product is registered with: host and port, and the credentials used to
 * reach it.
 */
public class SnapManagerConfiguration extends ModelObject {

    private static final long serialVersionUID = 1L;

    private String host;
    /**
     * Primitive int, so it is 0 until set.
     */
    private int port;
    private String username;
    /**
     * Held as plain text and returned by getPassword. Only toString leaves it out.
     */
    private String password;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getUsername() {
        // Returned as stored, without a check.
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Leaves the password out.
     */
    @Override
    public String toString() {
        return "SnapManagerConfiguration [host=" + host + ", port=" + port + ", username=" + username + "]";
    }
}
