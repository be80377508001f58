/*
 * Request body holding the chain as one field; with FIELD access, JAXB binds certificateChain
 * directly.
 */
package com.soltevo.nvpf.restapi.modelv2.appliancemgmt;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The certificate chain to import, PEM-encoded, the service's own certificate first.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class CertificateImport {

    private String[] certificateChain;

    public String[] getCertificateChain() {
        return certificateChain;
    }

    /**
     * Stores the caller's array reference itself, so editing an element afterwards changes this
     * object's chain too.
     */
    public void setCertificateChain(String[] certificateChain) {
        this.certificateChain = certificateChain;
    }
}
