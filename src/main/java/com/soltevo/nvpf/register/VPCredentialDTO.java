package com.soltevo.nvpf.register;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Host and password of the VirtualPlugin (VASA provider) server.
 */
@XmlRootElement
public class VPCredentialDTO {

    private String hostname;

    /**
     * Null when the credential is read back from the store.
     */
    private String password;

    /**
     * Empty constructor required for JAXB/JSON object.
     */
    public VPCredentialDTO() {
        super();
    }

    /**
     * Stores both values as given; neither is checked for null or empty.
     */
    public VPCredentialDTO(String hostname, String password) {
        this.hostname = hostname;
        this.password = password;
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Leaves the password out, since this string ends up in log messages.
     */
    @Override
    public String toString() {
        // Output is "hostname: <value>"; a null hostname prints as "hostname: null".
        return new StringBuilder()
            .append("hostname: ").append(hostname).toString();
    }
}
