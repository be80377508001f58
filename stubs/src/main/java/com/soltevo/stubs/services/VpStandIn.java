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
import com.vmware.vijava.vim25.Description;
import com.vmware.vijava.vim25.Extension;
import com.vmware.vijava.vim25.ExtensionServerInfo;
import com.vmware.vijava.vim25.mo.ExtensionManager;
import com.vmware.vijava.vim25.mo.ServiceInstance;

import java.net.URL;
import java.util.List;

/**
 * The VASA provider: its administrator password is the one stored with the VP credential
 * ({@code vsc vpcredential set}, credential type vp_server), read on every call; once read it
 * stays its password when the credential is removed later (as unregistering the provider does);
 * before any is stored no password is right. Registering with vCenter logs in to vCenter (here the
 * vCenter stand-in) with the credentials given and registers the provider there as the extension
 * {@value #EXTENSION_KEY}, its server the VASA URL at the address given; unregistering removes
 * it. Whether it is registered and the SRA service are kept in memory. It holds no VVol
 * datastores.
 */
public class VpStandIn implements VpApiService {

    static final String CREDENTIAL_TYPE = "vp_server";

    /** The key of the extension the provider registers with vCenter. */
    static final String EXTENSION_KEY = "com.soltevo.vasa.provider";

    private final FileCredentialPersistenceManager credentials;
    private boolean registered;
    private boolean sraEnabled;
    private String password;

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
    public synchronized String getVasaProviderPassword() {
        Credential credential = storedCredential();
        password = credential == null ? password : credential.getPassword();
        return password;
    }

    @Override
    public synchronized void registerVasaProviderWithVscAndPassword(String vcenterHostname, String vcenterUsername,
            String vcenterPassword, String vscAddress, String vasaProviderPassword, boolean selectOnly)
            throws ApiException {
        checkPassword(vasaProviderPassword);
        Extension provider = new Extension();
        provider.setKey(EXTENSION_KEY);
        provider.setVersion(ServicesStandIn.VP_MAJOR_VERSION);
        provider.setCompany("Soltevo");
        provider.setDescription(description("VASA Provider", "Storage capabilities and VVol datastores of the storage systems"));
        ExtensionServerInfo server = new ExtensionServerInfo();
        server.setUrl("https://" + vscAddress + ":" + ServicesStandIn.DEFAULT_VP_PORT + "/vasa/version.xml");
        server.setType("VASA");
        server.setCompany("Soltevo");
        server.setDescription(description("VASA Provider", "VASA Provider"));
        server.setAdminEmail(new String[] {"admin@localhost"});
        provider.setServer(new ExtensionServerInfo[] {server});
        ServiceInstance si = logInToVCenter(vcenterHostname, vcenterUsername, vcenterPassword);
        try {
            ExtensionManager extensions = si.getExtensionManager();
            if (extensions.findExtension(EXTENSION_KEY) == null) {
                extensions.registerExtension(provider);
            } else {
                extensions.updateExtension(provider);
            }
        } catch (Exception e) {
            throw new ApiException(NvpfApplicationErrorCodes.PCVPCannotFindHost.errorCodeLevel(),
                    "The VASA Provider cannot register with vCenter " + vcenterHostname + ": " + e.getMessage());
        } finally {
            logOut(si);
        }
        registered = true;
    }

    @Override
    public synchronized void unregisterVasaProviderWithPassword(String vcenterHostname, String vcenterUsername,
            String vcenterPassword, String vasaProviderPassword) throws ApiException {
        checkPassword(vasaProviderPassword);
        ServiceInstance si = logInToVCenter(vcenterHostname, vcenterUsername, vcenterPassword);
        try {
            ExtensionManager extensions = si.getExtensionManager();
            if (extensions.findExtension(EXTENSION_KEY) != null) {
                extensions.unregisterExtension(EXTENSION_KEY);
            }
        } catch (Exception e) {
            throw new ApiException(NvpfApplicationErrorCodes.PCVPCannotFindHost.errorCodeLevel(),
                    "The VASA Provider cannot unregister from vCenter " + vcenterHostname + ": " + e.getMessage());
        } finally {
            logOut(si);
        }
        registered = false;
    }

    private void checkPassword(String password) throws ApiException {
        if (!validatePassword(password)) {
            throw new ApiException(NvpfApplicationErrorCodes.PCVPBadPassword.errorCodeLevel(),
                    "The VASA Provider administrator password is not correct.");
        }
    }

    /** As the VASA provider does to register its provider: a login to vCenter's SDK (logged out after). */
    private static ServiceInstance logInToVCenter(String host, String username, String password) throws ApiException {
        try {
            return new ServiceInstance(new URL("https://" + host + "/sdk"), username, password, true);
        } catch (Exception e) {
            throw new ApiException(NvpfApplicationErrorCodes.PCVPCannotFindHost.errorCodeLevel(),
                    "The VASA Provider cannot log in to vCenter " + host + ": " + e.getMessage());
        }
    }

    private static void logOut(ServiceInstance si) {
        try {
            si.getSessionManager().logout();
        } catch (Exception e) {
            // the session ends with vCenter's session timeout
        }
    }

    private static Description description(String label, String summary) {
        Description description = new Description();
        description.setLabel(label);
        description.setSummary(summary);
        return description;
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
