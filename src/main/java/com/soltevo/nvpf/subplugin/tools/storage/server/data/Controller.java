package com.soltevo.nvpf.subplugin.tools.storage.server.data;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * One discovered controller as stored in the discovered storage XML file. The password is stored
 * encrypted (Base64 of AES), as DiscoveredStorageXmlHandler writes it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "controller", propOrder = { "ipAddress", "password" })
public class Controller {

    private String ipAddress;

    private String password;

    public Controller() {
    }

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

}
