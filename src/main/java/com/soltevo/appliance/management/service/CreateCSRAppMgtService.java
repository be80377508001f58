/*
 * Turns the server type string into a ServiceType, answers an unsupported type with an
 * unsuccessful response, and otherwise asks ApplianceCertificates to build the request and returns
 * its text in a successful GenearateCSRResponse. setServerType must be called before execute. The
 * common name is fixed at construction. State read or write failures are thrown through
 * stateFailure, and cryptographic failures are wrapped, both under the CreateCSRFailure code.
 */
package com.soltevo.appliance.management.service;

import com.soltevo.appliance.management.service.exception.ApplianceManagementServiceException;
import com.soltevo.appliance.management.service.model.GenearateCSRResponse;
import com.soltevo.appliance.management.service.util.ServiceType;
import com.soltevo.nvpf.logging.MsgKey;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Makes a certificate signing request (PKCS #10, PEM-encoded) for the VSC or the VP service: a new
 * key, for the subject of the service's current certificate (see {@link ApplianceCertificates}).
 * The service keeps its current certificate until a certificate for the request is imported.
 */
public class CreateCSRAppMgtService extends AbstractAppMgtService {

    /**
     * Handed unchanged to the ApplianceCertificates that execute creates.
     */
    private final String commonName;
    private String serverType;

    public CreateCSRAppMgtService(ApplianceState state, String commonName) {
        super(state);
        this.commonName = commonName;
    }

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

    @Override
    public GenearateCSRResponse execute() throws ApplianceManagementServiceException {
        ServiceType type = ServiceType.parse(serverType);
        // A type with no certificate is not thrown: it is logged as a warning and answered with
        // the success flag false, and the message repeats the raw serverType so the caller sees
        // what was sent.
        if (!ApplianceCertificates.hasCertificate(type)) {
            GenearateCSRResponse refused = new GenearateCSRResponse(false,
                    MsgKey.APP_MANAGEMENT_INVALID_SERVER.localize() + ": " + serverType + " (VSC or VP)");
            logger.warn(refused.getMsg());
            return refused;
        }
        String csr;
        try {
            csr = new ApplianceCertificates(state, commonName).createRequest(type);
        } catch (IOException e) {
            // Both catch branches carry the same CreateCSRFailure code, so a caller tells a state
            // failure from a cryptographic one only by the message.
            throw stateFailure(ApplianceManagementErrorCodes.CreateCSRFailure, e);
        } catch (GeneralSecurityException e) {
            throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.CreateCSRFailure.errorCode(),
                    "Cannot make the certificate signing request of " + type + ": " + e.getMessage(), e);
        }
        // Reached only when createRequest returned; the request text goes into the response, not
        // into the log.
        logger.info("Certificate signing request made for " + type);
        GenearateCSRResponse response = new GenearateCSRResponse(true, MsgKey.APP_MANAGEMENT_CREATE_CSR_SUCCESS.localize(type));
        response.setGeneratedCSR(csr);
        return response;
    }
}
