package com.soltevo.appliance.management.service;

import com.soltevo.appliance.management.service.exception.ApplianceManagementServiceException;
import com.soltevo.appliance.management.service.util.ServiceType;
import com.soltevo.nvpf.logging.MsgKey;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Imports a certificate chain for the VSC or the VP service (PEM-encoded, the service's own
 * certificate first). The chain must certify the key of the service's last certificate signing
 * request, or its current key, be valid now and in issuing order (see
 * {@link ApplianceCertificates#importChain}).
 */
public class ImportCertificateAppMgtService extends AbstractAppMgtService {

    private final String commonName;
    private String[] certificate;
    private String serviceType;

    public ImportCertificateAppMgtService(ApplianceState state, String commonName) {
        super(state);
        this.commonName = commonName;
    }

    public void setCertificate(String[] certificate) {
        this.certificate = certificate;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    @Override
    public ApplianceManagementServiceResponse execute() throws ApplianceManagementServiceException {
        // This check comes before any state is read, so a service type without a certificate is
        // refused without touching the stored keys.
        ServiceType type = ServiceType.parse(serviceType);
        if (!ApplianceCertificates.hasCertificate(type)) {
            return refused(MsgKey.APP_MANAGEMENT_INVALID_SERVER.localize() + ": " + serviceType + " (VSC or VP)");
        }
        String refusal;
        try {
            // importChain answers null on success and a message when it refuses the chain. A
            // refusal becomes a status-false response, while I/O and certificate errors are thrown
            // with the ImportCertificate code.
            refusal = new ApplianceCertificates(state, commonName).importChain(type, certificate);
        } catch (IOException e) {
            throw stateFailure(ApplianceManagementErrorCodes.ImportCertificate, e);
        } catch (GeneralSecurityException e) {
            throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.ImportCertificate.errorCode(),
                    "Cannot import the certificate of " + type + ": " + e.getMessage(), e);
        }
        if (refusal != null) {
            return refused(refusal);
        }
        logger.info("Certificate of " + type + " imported");
        return new ApplianceManagementServiceResponse(true, MsgKey.APP_MANAGEMENT_IMPORT_CERTIFICATE_SUCCESS.localize());
    }
}
