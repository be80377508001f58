/*
 * Turns the SRA service on the VP on or off and reports its state, with changes guarded by the VP
 * password. Enable and disable both look up the VP address from the VASA registration service,
 * reject a wrong password first, and only then call the VP API; when no VP address is registered
 * they return without doing anything. Failures talking to the VP are rethrown as ApiExceptions
 * carrying the cannot-find-host error code and a localized message naming the address.
 */
package com.soltevo.nvpf.api;

import com.soltevo.common.credentials.CredentialPersistenceException;
import com.soltevo.common.logging.NALogger;
import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.api.model.SraApiService;
import com.soltevo.nvpf.api.model.VpApiService;
import com.soltevo.nvpf.logging.MsgKey;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * implementation of SRA Apis to enable and disable the SRA Service in VP
 */
public class SraApiServiceImpl implements SraApiService {

    private static final NALogger logger = NALogger.getLogger();
    /**
     * Local host IP address, resolved once in the constructor and used as the VP address by the
     * one-argument enableSraService.
     */
    private final String LOCALHOST;

    @Autowired
    VpApiService vpApiService;

    @Autowired
    VasaRegistrationServiceImpl vasaRegistrationService;

    /**
     * If the host's own address can't be resolved, the constructor throws, so no instance is
     * created.
     */
    public SraApiServiceImpl() throws ApiException {
        try {
            LOCALHOST = InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException e) {
            logger.internal("Error while contacting VP", e);
            throw new ApiException(e.getMessage());
        }
    }

    /**
     * Enable SRA Service in VP
     *
     * @throws ApiException
     */
    @Override
    public void enableSraService(String vpPassword) throws ApiException {
        enableSraService(LOCALHOST, vpPassword);
    }

    /**
     * Enable SRA Service in VP and set the credential for VP
     *
     * @throws ApiException
     */
    @Override
    public void enableSraService(String vpIp, String vpPassword) throws ApiException {
        // The address is fetched before the password check, but it only decides whether anything
        // is done after the password passes.
        String vpAddress = vasaRegistrationService.getVPAddress();
        boolean isPasswordValid = vpApiService.validatePassword(vpPassword);

        if(!isPasswordValid) {
            throw new ApiException(NvpfApplicationErrorCodes.PCVPBadPassword.errorCodeLevel(), MsgKey.ERROR_INCORRECT_PASSWORD.localize());
        }

        // A null address means no VP is registered: the call returns quietly after a successful
        // password check.
        if (vpAddress != null) {
            try {
                logger.internal("Enabling SRA Service");
                // The service is enabled before the credential is saved, so if enabling throws,
                // setVPCredential is never reached.
                vpApiService.enableSraService();
                vasaRegistrationService.setVPCredential(vpIp, vpPassword);
            }
            catch (ApiException e) {
                String exMsg = logger.error(MsgKey.ERROR_NVPF_CANNOT_FIND_VASA_SERVER, e, vpAddress);
                throw new ApiException(NvpfApplicationErrorCodes.PCVPCannotFindHost.errorCodeLevel(), exMsg);
            }
            catch(CredentialPersistenceException e) {
                logger.internal("Error while contacting VP for updating credential", e);
                throw new ApiException(e.getMessage());
            }
        }
    }

    /**
     * Disable SRA Service in VP
     *
     * @throws ApiException
     */
    @Override
    public void disableSraService(String vpPassword) throws ApiException {
        String vpAddress = vasaRegistrationService.getVPAddress();
        boolean isPasswordValid  = vpApiService.validatePassword(vpPassword);

        if(!isPasswordValid) {
            throw new ApiException(NvpfApplicationErrorCodes.PCVPBadPassword.errorCodeLevel(), MsgKey.ERROR_INCORRECT_PASSWORD.localize());
        }

        if (vpAddress != null) {
            try {
                logger.internal("Disabling SRA Service");
                vpApiService.disableSraService();
            } catch (ApiException e) {
                String exMsg = logger.error(MsgKey.ERROR_NVPF_CANNOT_FIND_VASA_SERVER, e, vpAddress);
                throw new ApiException(NvpfApplicationErrorCodes.PCVPCannotFindHost.errorCodeLevel(), exMsg);
            }
        }
    }

    /**
     * Return whether SRA Service is Enabled
     *
     * @throws ApiException
     */
    @Override
    public boolean isSraServiceEnabled() throws ApiException {

        // Unlike enable and disable, no password or null-address check is made; the address only
        // feeds the error message, and any exception, not just ApiException, becomes a
        // cannot-find-host error.
        String vpAddress = vasaRegistrationService.getVPAddress();
        try {
          return vpApiService.isSraServiceEnabled();
        } catch (Exception exception) {
            String exMsg = logger.error(MsgKey.ERROR_NVPF_CANNOT_FIND_VASA_SERVER, exception, vpAddress);
            throw new ApiException(NvpfApplicationErrorCodes.PCVPCannotFindHost.errorCodeLevel(), exMsg);
        }
    }
}
