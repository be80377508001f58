package com.soltevo.nvpf.register;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * vCenter credential: host, port, user name and password. Filled from the stored
 * VSphereCredential by the bean mapper and from REST requests, so every property has a setter.
 */
@XmlRootElement
public class VSphereCredentialDTO {

    private String hostname;

    private String username;

    /**
     * Cleared (null) whenever a stored credential is handed out.
     */
    private String password;

    /**
     * 0 when not given; the REST layer replaces 0 with the HTTPS default.
     */
    private int port;

    /**
     * Empty constructor required for JAXB/JSON object and the bean mapper.
     */
    public VSphereCredentialDTO() {
        super();
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public String getUsername() {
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

    public int getPort() {
        return port;
    }

    /**
     * Any int is accepted, including negatives and values above 65535; only 0 has a meaning of its
     * own.
     */
    public void setPort(int port) {
        this.port = port;
    }

    /**
     * Leaves the password out, since this string ends up in log messages.
     */
    @Override
    public String toString() {
        // Example: a credential with no port set gives "hostname: h1, port: 0, username: admin".
        // Null fields print as "null".
        return new StringBuilder()
            .append("hostname: ").append(hostname).append(", ")
            .append("port: ").append(port).append(", ")
            .append("username: ").append(username).toString();
    }
}
