package com.soltevo.nvpf.api.model;

/**
 * Registers and unregisters the VASA provider at vpAddress with the vCenter given by vCenterId.
 */
public interface VasaRegistrationService {

    void registerVasaProvider(String vpAddress, String vCenterId) throws ApiException;

    void unregisterVasaProvider(String vpAddress, String vCenterId) throws ApiException;

    boolean checkVvolsPresent() throws ApiException;

    String getVPAddress();

}
