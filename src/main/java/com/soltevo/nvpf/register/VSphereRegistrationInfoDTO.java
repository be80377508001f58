/*
 * Carries a vCenter credential, a VPCredentialDTO and the appliance network interfaces as one
 * string, for XML and JSON binding. Only the interface string is marked with the VSphereSummary
 * view. The credentials are plain fields that the constructors and setters fill.
 */
package com.soltevo.nvpf.register;

import com.fasterxml.jackson.annotation.JsonView;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class VSphereRegistrationInfoDTO {

    private VSphereCredentialDTO credential;

    private VPCredentialDTO vpCredential;

    /**
     * Held as one string, exactly as passed to the constructors or setter, and not as a list like
     * the addresses in VSphereInformationDTO.
     */
    @JsonView(VSphereView.VSphereSummary.class)
    private String  applianceNetworkInterfaces;

    public VSphereRegistrationInfoDTO() {
        super();
    }

    public VSphereRegistrationInfoDTO(VSphereCredentialDTO credential, String networkInterfaceHostAddress) {
        // The two-argument form leaves the VP credential null.
        this(credential, null, networkInterfaceHostAddress);
    }

    public VSphereRegistrationInfoDTO(VSphereCredentialDTO credential, VPCredentialDTO vpCredential, String networkInterfaceHostAddress) {
        this.credential = credential;
        this.vpCredential = vpCredential;
        this.applianceNetworkInterfaces = networkInterfaceHostAddress;
    }

    public VSphereCredentialDTO getCredential() {
        return credential;
    }

    public void setCredential(VSphereCredentialDTO credential) {
        this.credential = credential;
    }

    public VPCredentialDTO getVPCredential() {
        return vpCredential;
    }

    public void setVPCredential(VPCredentialDTO vpCredential) {
        this.vpCredential = vpCredential;
    }

    public String getApplianceNetworkInterfaces() {
        return applianceNetworkInterfaces;
    }

    public void setApplianceNetworkInterfaces(String networkInterfaceHostAddress) {
        this.applianceNetworkInterfaces = networkInterfaceHostAddress;
    }

    @Override
    public String toString() {
        // StringBuilder.append writes null fields as "null". For example, with only the interface
        // set, this gives "credential: null, network interface: eth0 , vpCredential: null".
        return new StringBuilder()
            .append("credential: ")
            .append(credential).append(", ")
            .append("network interface: ")
            .append(applianceNetworkInterfaces).append(" , ")
            .append("vpCredential: ")
            .append(vpCredential).toString();
    }
}
