package com.soltevo.appliance.management.service.model;

import com.soltevo.appliance.management.service.ApplianceManagementServiceResponse;

import java.util.List;

/**
 * Answer of the GetCerticateDetails operation: one entry per certificate of the service's chain,
 * the service's own certificate first.
 */
public class GetCertificateDetail extends ApplianceManagementServiceResponse {

    /**
     * The setter stores the list it is given, not a copy. The field stays null unless set, as it
     * would in a failed response.
     */
    private List<String> certificateDetail;

    public GetCertificateDetail() {
    }

    public GetCertificateDetail(boolean status, String msg) {
        super(status, msg);
    }

    public List<String> getCertificateDetail() {
        return certificateDetail;
    }

    public void setCertificateDetail(List<String> certificateDetail) {
        this.certificateDetail = certificateDetail;
    }
}
