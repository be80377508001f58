package com.soltevo.nvpf.restapi.model.storagesystem;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Storage system to add: its host name or IP address and the credentials to log in with. A null
 * port is replaced by 443 during validation.
 */
@XmlRootElement
public class ControllerRequest {

    private String nameOrIpAddress;

    private String username;

    private String password;

    /**
     * Integer, so a port that is absent stays null until validation puts in 443. Code that runs
     * before validation must allow for null.
     */
    private Integer port;

    public String getNameOrIpAddress() {
        return nameOrIpAddress;
    }

    public void setNameOrIpAddress(String nameOrIpAddress) {
        this.nameOrIpAddress = nameOrIpAddress;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Returned as a plain String held for the life of the object. Keep it out of toString and out
     * of any logged text.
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

    /**
     * Leaves the password out, since this string may end up in log messages.
     */
    @Override
    public String toString() {
        return "ControllerRequest [nameOrIpAddress=" + nameOrIpAddress + ", username=" + username + ", port=" + port
                + "]";
    }
}
