package com.soltevo.nvpf.restapi.model.managecapability;

/**
 * Host name and password of the unified appliance (VASA provider) sent with a registration
 * request.
 */
public class VPCredentialRequest {

    private String hostname;

    /**
     * Held as a plain String for the life of the object. Keep it out of toString and out of any
     * other logged text.
     */
    private String password;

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
     * Leaves the password out, since this string may end up in log messages.
     */
    @Override
    public String toString() {
        return "VPCredentialRequest [hostname=" + hostname + "]";
    }
}
