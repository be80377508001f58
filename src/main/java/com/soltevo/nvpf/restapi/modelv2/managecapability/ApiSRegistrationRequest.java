package com.soltevo.nvpf.restapi.modelv2.managecapability;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Address, port and credentials of the API-S service to register. An absent port reads as 0,
 * which the update path takes as "keep the registered port".
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "apiSRegistrationRequest")
public class ApiSRegistrationRequest {

    /**
     * With field access, JAXB names the XML elements after these fields, so renaming a field
     * renames its element.
     */
    private String hostNameOrIPAddress;
    /**
     * This is a primitive, so an absent port and an explicit 0 cannot be told apart.
     */
    private int servicePort;
    private String userName;
    /**
     * Plain-text password, bound by field access like the other fields.
     */
    private String password;

    public String getHostNameOrIPAddress() {
        return hostNameOrIPAddress;
    }

    public void setHostNameOrIPAddress(String hostNameOrIPAddress) {
        this.hostNameOrIPAddress = hostNameOrIPAddress;
    }

    public int getServicePort() {
        return servicePort;
    }

    public void setServicePort(int servicePort) {
        this.servicePort = servicePort;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
