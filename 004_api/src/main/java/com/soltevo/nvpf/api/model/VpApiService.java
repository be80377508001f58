package com.soltevo.nvpf.api.model;

/**
 * VASA provider registration that carries vCenter and VSC credentials explicitly.
 */
public interface VpApiService {

    /**
     * selectOnly is passed through with the credentials.
     */
    public void registerVasaProviderWithVscAndPassword(String vpAddress,
            String vcenterId, String vcPassword, String vscUser, String vscPassword,
            boolean selectOnly) throws ApiException;


    public void unregisterVasaProviderWithPassword(String vpAddress, String register,
            String vcenterId, String password) throws ApiException;


    public boolean checkVvolsPresent() throws ApiException;

}
