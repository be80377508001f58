/*
 * Parses the server type, answers a type that ApplianceCertificates has no certificate for with an
 * unsuccessful response, and otherwise turns each certificate of the chain that
 * ApplianceCertificates returns into one string. The setters should be called before execute; an
 * accept type left null gives the descriptive form. State failures go through stateFailure and
 * cryptographic failures are wrapped, both under the getCertificateDetailFailure code, so a
 * partial list is never answered.
 */
package com.soltevo.appliance.management.service;

import com.soltevo.appliance.management.service.exception.ApplianceManagementServiceException;
import com.soltevo.appliance.management.service.model.GetCertificateDetail;
import com.soltevo.appliance.management.service.util.ServiceType;
import com.soltevo.nvpf.logging.MsgKey;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * Answers the certificate chain of the VSC or the VP service (see {@link ApplianceCertificates}),
 * one entry per certificate, the service's own first. When the accept type asks for PEM
 * (application/x-pem-file, application/pkix-cert, application/x-x509-ca-cert) the entries are the
 * PEM-encoded certificates; otherwise each describes its certificate.
 */
public class GetCertificateDetailAppMgtService extends AbstractAppMgtService {

    private final String commonName;
    private String serverType;
    private String acceptType;

    public GetCertificateDetailAppMgtService(ApplianceState state, String commonName) {
        super(state);
        this.commonName = commonName;
    }

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

    public void setAcceptType(String acceptType) {
        this.acceptType = acceptType;
    }

    @Override
    public GetCertificateDetail execute() throws ApplianceManagementServiceException {
        ServiceType type = ServiceType.parse(serverType);
        // A type with no certificate is logged as a warning and answered with the success flag
        // false instead of being thrown, and the message echoes the raw serverType.
        if (!ApplianceCertificates.hasCertificate(type)) {
            GetCertificateDetail refused = new GetCertificateDetail(false,
                    MsgKey.APP_MANAGEMENT_INVALID_SERVER.localize() + ": " + serverType + " (VSC or VP)");
            logger.warn(refused.getMsg());
            return refused;
        }
        List<String> details = new ArrayList<String>();
        try {
            // Decided once, before the loop, so every entry of one answer has the same form.
            boolean pem = wantsPem(acceptType);
            // Entries keep the order in which chain returns the certificates.
            for (X509Certificate certificate : new ApplianceCertificates(state, commonName).chain(type)) {
                details.add(pem ? ApplianceCertificates.pem(certificate) : ApplianceCertificates.describe(certificate));
            }
        } catch (IOException e) {
            throw stateFailure(ApplianceManagementErrorCodes.getCertificateDetailFailure, e);
        } catch (GeneralSecurityException e) {
            throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.getCertificateDetailFailure.errorCode(),
                    "Cannot read the certificate of " + type + ": " + e.getMessage(), e);
        }
        GetCertificateDetail response = new GetCertificateDetail(true, MsgKey.APP_MANAGEMENT_GET_CERTIFICATE_SUCCESS.localize());
        response.setCertificateDetail(details);
        return response;
    }

    /**
     * Matches by substring after lower-casing, so the type can appear anywhere in the header:
     * application/x-pem-file and Application/PKIX-Cert both give true, while application/json and
     * null give false.
     */
    private static boolean wantsPem(String acceptType) {
        if (acceptType == null) {
            return false;
        }
        String accept = acceptType.toLowerCase();
        return accept.contains("pem") || accept.contains("pkix-cert") || accept.contains("x-x509-ca-cert");
    }
}
