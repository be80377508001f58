/*
 * Request body for one certificate action. All three fields are bound directly by field access,
 * and none is checked here, so operation and serviceType accept any string and certificateImport
 * may be null.
 */
package com.soltevo.nvpf.restapi.modelv2.appliancemgmt;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A certificate operation: reset, import (with the chain to import) or generatecsr, for the service VSC or VP.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class CertificateOperations {

    private String operation;
    private String serviceType;
    /**
     * Carries the chain the import operation uses. Nothing here requires it for import or forbids
     * it for other operations.
     */
    private CertificateImport certificateImport;

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public CertificateImport getCertificateImport() {
        return certificateImport;
    }

    public void setCertificateImport(CertificateImport certificateImport) {
        this.certificateImport = certificateImport;
    }
}
