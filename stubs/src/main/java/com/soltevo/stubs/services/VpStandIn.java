/*
 * Part of a stand-in for the VASA provider appliance's remote service (VpApiService, reached over
 * Spring HTTP invoker on its port 9083), a separate server product that cannot be had here.
 */
package com.soltevo.stubs.services;

import com.soltevo.common.credentials.Credential;
import com.soltevo.common.credentials.FileCredentialPersistenceManager;
import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.api.model.VpApiService;
import com.vmware.vijava.vim25.mo.ServiceInstance;

import java.net.URL;
import java.util.List;

/**
 * The VASA provider: its administrator password is the one stored with the VP credential
 * ({@code vsc vpcredential set}, credential type vp_server), read on every call; with none stored
 * no password is right. Registering with vCenter logs in to vCenter (here the vCenter stand-in)
 * with the credentials given; the registration and the SRA service are kept in memory. It holds
 * no VVol datastores.
 */
public class VpStandIn implements VpApiService {

    static final String CREDENTIAL_TYPE = "vp_server";

    private final FileCredentialPersistenceManager credentials;
    private boolean registered;
    private boolean sraEnabled;

    public VpStandIn(String credentialFile) {
        this.credentials = new FileCredentialPersistenceManager(credentialFile);
    }

    /** The stored VP credential (its key is user, host, port), or null when there is none. */
    Credential storedCredential() {
        try {
            List<Credential> stored = credentials.listCredentials(CREDENTIAL_TYPE);
            return stored.isEmpty() ? null : stored.get(0);
        } catch (Exception e) {
            throw new IllegalStateException("VASA provider stand-in: cannot read the VP credential: "
                    + e.getMessage(), e);
        }
    }

    @Override
    public boolean validatePassword(String password) {
        String expected = getVasaProviderPassword();
        return expected != null && expected.equals(password);
    }

    @Override
    public String getVasaProviderPassword() {
        Credential credential = storedCredential();
        return credential == null ? null : credential.getPassword();
    }

    @Override
    public synchronized void registerVasaProviderWithVscAndPassword(String vcenterHostname, String vcenterUsername,
            String vcenterPassword, String vscAddress, String vasaProviderPassword, boolean selectOnly)
            throws ApiException {
        checkPassword(vasaProviderPassword);
        logInToVCenter(vcenterHostname, vcenterUsername, vcenterPassword);
        registered = true;
    }

    @Override
    public synchronized void unregisterVasaProviderWithPassword(String vcenterHostname, String vcenterUsername,
            String vcenterPassword, String vasaProviderPassword) throws ApiException {
        checkPassword(vasaProviderPassword);
        logInToVCenter(vcenterHostname, vcenterUsername, vcenterPassword);
        registered = false;
    }

    private void checkPassword(String password) throws ApiException {
        if (!validatePassword(password)) {
            throw new ApiException(NvpfApplicationErrorCodes.PCVPBadPassword.errorCodeLevel(),
                    "The VASA Provider administrator password is not correct.");
        }
    }

    /** As the VASA provider does to register its provider: a login to vCenter's SDK, then a logout. */
    private static void logInToVCenter(String host, String username, String password) throws ApiException {
        try {
            ServiceInstance si = new ServiceInstance(new URL("https://" + host + "/sdk"), username, password, true);
            si.getSessionManager().logout();
        } catch (Exception e) {
            throw new ApiException(NvpfApplicationErrorCodes.PCVPCannotFindHost.errorCodeLevel(),
                    "The VASA Provider cannot log in to vCenter " + host + ": " + e.getMessage());
        }
    }

    @Override
    public boolean checkVvolsPresent() throws ApiException {
        return false;
    }

    @Override
    public void waitForVasaProviderToComeOnline() throws ApiException {
    }

    /** Whether the VASA provider is registered with vCenter. */
    @Override
    public synchronized boolean isVpServiceEnabled() throws ApiException {
        return registered;
    }

    @Override
    public synchronized void enableSraService() throws ApiException {
        sraEnabled = true;
    }

    @Override
    public synchronized void disableSraService() throws ApiException {
        sraEnabled = false;
    }

    @Override
    public synchronized boolean isSraServiceEnabled() throws ApiException {
        return sraEnabled;
    }
}
