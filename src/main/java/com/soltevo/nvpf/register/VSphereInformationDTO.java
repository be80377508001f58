/*
 * Bundles a vCenter credential with a list of network interface host addresses for XML and JSON
 * binding. Only the address list is marked with the VSphereSummary Jackson view; the credential
 * has no view annotation.
 */
package com.soltevo.nvpf.register;

import com.fasterxml.jackson.annotation.JsonView;

import java.util.Arrays;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * vCenter credential and network interface information, annotated with the Jackson JsonView.
 */
@XmlRootElement
public class VSphereInformationDTO {

    private VSphereCredentialDTO credential;

    @JsonView(VSphereView.VSphereSummary.class)
    private List<String>  networkInterfaceHostAddresses;

    /**
     * Empty constructor required for JAXB/JSON object.
     */
    public VSphereInformationDTO () {
        super();
    }

    public VSphereInformationDTO(VSphereCredentialDTO credential, List<String> networkInterfaceHostAddresses) {
        this();
        // Both references are stored as given, so later changes the caller makes to the list show
        // through this object.
        this.credential = credential;
        this.networkInterfaceHostAddresses = networkInterfaceHostAddresses;
    }

    public VSphereCredentialDTO getCredential() {
        return credential;
    }

    public void setCredential(VSphereCredentialDTO credential) {
        this.credential = credential;
    }

    public List<String> getNetworkInterfaceHostAddresses() {
        return networkInterfaceHostAddresses;
    }

    public void setNetworkInterfaceHostAddress(List<String> networkInterfaceHostAddresses) {
        this.networkInterfaceHostAddresses = networkInterfaceHostAddresses;
    }

    @Override
    public String toString() {
        // A null list prints as "null", because Arrays.toString returns that for a null array.
        // Otherwise the list prints in brackets, for example "network interfaces: [h1, h2]".
        return new StringBuilder()
            .append("credential: ")
            .append(credential).append(", ")
            .append("network interfaces: ")
            .append(Arrays.toString(networkInterfaceHostAddresses == null ? null : networkInterfaceHostAddresses.toArray())).toString();
    }
}
