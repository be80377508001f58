package com.soltevo.appliance.management.service.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Body of the certificate import request: the certificate chain, PEM-encoded, the service's own
 * certificate first and each next one the issuer of the one before.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class CertificateRequest {

    /**
     * With FIELD access, each array element becomes one repeated certificateChain element. The
     * array is null when the body has none.
     */
    private String[] certificateChain;

    public String[] getCertificateChain() {
        return certificateChain;
    }

    public void setCertificateChain(String[] certificateChain) {
        this.certificateChain = certificateChain;
    }
}
