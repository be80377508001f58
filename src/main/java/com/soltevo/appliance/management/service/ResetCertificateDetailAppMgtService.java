/*
 * Checks the requested service type, then has ApplianceCertificates, built from the shared state
 * and the host name given at construction, replace that service's key and certificate. An
 * IOException maps to the state failure, and a GeneralSecurityException maps to the same error
 * code with the cause's message.
 */
package com.soltevo.appliance.management.service;

import com.soltevo.appliance.management.service.exception.ApplianceManagementServiceException;
import com.soltevo.appliance.management.service.util.ServiceType;
import com.soltevo.nvpf.logging.MsgKey;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;

/**
 * Resets the certificate of the VSC or the VP service: a new key and a new self-signed
 * certificate for the appliance's host name (see {@link ApplianceCertificates}); a pending
 * certificate signing request is dropped.
 */
public class ResetCertificateDetailAppMgtService extends AbstractAppMgtService {

    private final String commonName;
    private String serverType;

    public ResetCertificateDetailAppMgtService(ApplianceState state, String commonName) {
        super(state);
        this.commonName = commonName;
    }

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

    @Override
    public ApplianceManagementServiceResponse execute() throws ApplianceManagementServiceException {
        ServiceType type = ServiceType.parse(serverType);
        // This check runs before any key is generated, so a refused type returns with no change
        // made by this call.
        if (!ApplianceCertificates.hasCertificate(type)) {
            return refused(MsgKey.APP_MANAGEMENT_INVALID_SERVER.localize() + ": " + serverType + " (VSC or VP)");
        }
        X509Certificate certificate;
        try {
            certificate = new ApplianceCertificates(state, commonName).reset(type);
        } catch (IOException e) {
            throw stateFailure(ApplianceManagementErrorCodes.ResetCertificateDetailFailure, e);
        } catch (GeneralSecurityException e) {
            throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.ResetCertificateDetailFailure.errorCode(),
                    "Cannot make the certificate of " + type + ": " + e.getMessage(), e);
        }
        // The returned certificate is used only to log its subject; the success response carries
        // no certificate details.
        logger.info("Certificate of " + type + " reset: " + certificate.getSubjectX500Principal());
        return new ApplianceManagementServiceResponse(true, MsgKey.APP_MANAGEMENT_RESET_CERTIFICATE_SUCCESS.localize());
    }
}
