package com.soltevo.nvpf.api.model;

/**
 * Registers and unregisters the VASA provider with the vCenter this server is registered with.
 * The forms without an address use the local VASA provider; the password is the VASA provider's.
 */
public interface VasaRegistrationService {

    void registerLocalVasaProvider() throws ApiException;

    void registerVasaProvider(String vasaProviderPassword) throws ApiException;

    void registerVasaProvider(String vasaProviderIpAddress, String vasaProviderPassword) throws ApiException;

    void unregisterVasaProvider(String vasaProviderPassword) throws ApiException;

    void unregisterVasaProvider(String vasaProviderIpAddress, String vasaProviderPassword) throws ApiException;

    boolean checkVvolsPresent() throws ApiException;

    boolean isVpServiceEnabled() throws ApiException;

    String getVasaProviderPassword();

    String getVPAddress();

    void setVpServerAddress(String vpServerAddress);

}
