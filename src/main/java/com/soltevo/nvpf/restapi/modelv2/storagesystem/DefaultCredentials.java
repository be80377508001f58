package com.soltevo.nvpf.restapi.modelv2.storagesystem;

import com.fasterxml.jackson.annotation.JsonInclude;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Default credentials used for storage systems: user name, password, port and whether TLS is
 * used. Carried by DefaultCredentialsRequest and DefaultCredentialsResponse; the response always
 * blanks the password.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DefaultCredentials {

    /**
     * Field access drives only the XML binding. The JSON names still come from the getters, which
     * give the same names here, including enableTLS from isEnableTLS.
     */
    private String username;
    private String password;
    /**
     * Boxed, so an absent port stays null.
     */
    private Integer port;
    /**
     * This is a primitive, so a request that leaves it out reads as false, the same as an explicit
     * false.
     */
    private boolean enableTLS;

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
