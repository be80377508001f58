package com.soltevo.nvpf.api.model;

/**
 * The VASA provider's remote service (reached over HTTP invoker): registration with vCenter, which
 * carries the vCenter credentials explicitly, its password, and its VP and SRA services.
 */
public interface VpApiService {

    /**
     * Registers the VASA provider with the vCenter given by its host name and credentials; vscAddress
     * is the address vCenter reaches the provider at. The last flag is passed through as it is.
     */
    public void registerVasaProviderWithVscAndPassword(String vcenterHostname,
            String vcenterUsername, String vcenterPassword, String vscAddress, String vasaProviderPassword,
            boolean selectOnly) throws ApiException;


    public void unregisterVasaProviderWithPassword(String vcenterHostname, String vcenterUsername,
            String vcenterPassword, String vasaProviderPassword) throws ApiException;


    public boolean checkVvolsPresent() throws ApiException;

    /**
     * Whether the given password is the VASA provider's administrator password.
     */
    public boolean validatePassword(String password);

    public String getVasaProviderPassword();

    public void waitForVasaProviderToComeOnline() throws ApiException;

    public boolean isVpServiceEnabled() throws ApiException;

    public void enableSraService() throws ApiException;

    public void disableSraService() throws ApiException;

    public boolean isSraServiceEnabled() throws ApiException;

}
