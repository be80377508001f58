package com.soltevo.nvpf.restapi.model.storagesystem;

/**
 * Default credentials used for storage systems: user name, password, port and whether TLS is
 * used. Carried by DefaultCredentialsRequest and DefaultCredentialsResponse.
 */
public class DefaultCredentials {

    private String username;

    private String password;

    /**
     * The port is a boxed Integer, so null means no port was given; enableTLS is a primitive and
     * is false until set.
     */
    private Integer port;

    private boolean enableTLS;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Returned as stored; only toString() leaves the password out.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public boolean isEnableTLS() {
        return enableTLS;
    }

    public void setEnableTLS(boolean enableTLS) {
        this.enableTLS = enableTLS;
    }

    /**
     * Leaves the password out, since this string may end up in log messages.
     */
    @Override
    public String toString() {
        return "DefaultCredentials [username=" + username + ", port=" + port + ", enableTLS=" + enableTLS + "]";
    }
}
