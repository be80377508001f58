/*
 * Holds the appliance's product name, versions, host name and IP address for
 * ApplianceDetailsResponse, bound by JAXB. Every value is a String, starts null and changes only
 * through its setter.
 */
package com.soltevo.appliance.management.service.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * What the appliance is: product, versions, host name and address.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class ApplianceDetails {

    /**
     * With field access, JAXB reads and writes these private fields directly and names the XML
     * elements after them, so renaming a field changes the wire format.
     */
    private String productName;
    private String version;
    private String frameworkVersion;
    private String hostName;
    private String ipAddress;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getFrameworkVersion() {
        return frameworkVersion;
    }

    public void setFrameworkVersion(String frameworkVersion) {
        this.frameworkVersion = frameworkVersion;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }
}
