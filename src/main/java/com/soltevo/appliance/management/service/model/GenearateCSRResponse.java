/*
 * Adds the PEM text of a certificate signing request to the status-and-message response. The
 * status constructor leaves generatedCSR null, so a failure response carries no CSR unless one is
 * set.
 */
package com.soltevo.appliance.management.service.model;

import com.soltevo.appliance.management.service.ApplianceManagementServiceResponse;

/**
 * Answer of the CreateCSR operation: the certificate signing request, PEM-encoded.
 */
public class GenearateCSRResponse extends ApplianceManagementServiceResponse {

    private String generatedCSR;

    public GenearateCSRResponse() {
    }

    public GenearateCSRResponse(boolean status, String msg) {
        super(status, msg);
    }

    public String getGeneratedCSR() {
        return generatedCSR;
    }

    public void setGeneratedCSR(String generatedCSR) {
        this.generatedCSR = generatedCSR;
    }
}
