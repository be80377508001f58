/*
 * Registers and unregisters a VASA provider (VP) with vSphere, checks that a VP reports the
 * expected interlock version, and keeps the VP address and credential in the credential store and
 * the VSC topology in step. registerVasaProvider validates the password, records the target
 * address, checks the interlock, asks vpApiService to register, and then persists the VP
 * credential and pushes it into the topology. vpServerAddress is shared state that registration
 * and unregistration overwrite and that getVPAddress lazily fills from the credential store.
 * VpHttpInvokerProxyFactoryBean reads getVPAddress to build each proxied request URL, so the
 * address must be set before a remote call is made. Remote failures are turned into ApiException
 * codes by processVPError.
 */
package com.soltevo.nvpf.api;

import com.soltevo.common.credentials.CredentialPersistenceException;
import com.soltevo.common.logging.NALogger;
import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.api.model.VasaRegistrationService;
import com.soltevo.nvpf.api.model.VpApiService;
import com.soltevo.nvpf.container.NvpfCredentialStore;
import com.soltevo.nvpf.container.ServerProperties;
import com.soltevo.nvpf.container.vsphere.VSphereCredential;
import com.soltevo.nvpf.container.vsphere.VSphereCredentialStore;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.subplugin.tools.SharedSubPluginContext;
import com.soltevo.nvpf.subplugin.tools.topology.VscTopology;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;

import org.apache.http.NoHttpResponseException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.remoting.RemoteAccessException;
import org.springframework.remoting.RemoteConnectFailureException;
import org.springframework.util.StringUtils;

public class VasaRegistrationServiceImpl implements VasaRegistrationService {

    private final static NALogger logger = NALogger.getLogger();

    /**
     * Used as the username both in the persisted VP credential and in the topology update made by
     * setVPCredential.
     */
    public static final String VASA_PROVIDER_USERNAME = "administrator";

    /**
     * VpHttpInvokerProxyFactoryBean appends this port after getVPAddress() when it builds the
     * https URL for a proxied request.
     */
    public static final int VASA_PROVIDER_PORT = 9083;

    /*
     * This is the interlock version number between NVPF and VP. NVPF only talks with this one version.
     */
    private static final String EXPECTED_INTERLOCK_NUMBER = "9.6.0";

    /**
     * Address of the local host, resolved once in the constructor; register and unregister calls
     * without an IP default to it.
     */
    private final String LOCALHOST;

    /**
     * Current target VP address. It starts as LOCALHOST, can be replaced from the credential store
     * by getVPAddress, and is overwritten by setVpServerAddress.
     */
    private String vpServerAddress;

    /**
     * Stays false until setVpServerAddress runs, and getVPAddress keeps consulting the credential
     * store until then. A failed lookup therefore does not stop the next call from retrying.
     */
    private boolean vpAddressLoaded;

    @Autowired
    private VSphereCredentialStore vSphereCredentialStore;

    @Autowired
    private NvpfCredentialStore nvpfCredentialStore;

    @Autowired
    VpApiService vpApiService;

    @Autowired
    SharedSubPluginContext subpluginContext;

    @Autowired
    ServerProperties serverProperties;

    /**
     * Created lazily on the first registration that finds a topology, then reused by later
     * registrations.
     */
    VasaInterlockVerifier vasaInterlockVerifier;

    public VasaRegistrationServiceImpl() throws ApiException {
        try {
            // If the local address cannot be resolved, the constructor throws, so the service is
            // never created with a null LOCALHOST.
            LOCALHOST = InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException e) {
            logger.internal("Error while contacting VP", e);
            throw new ApiException(e.getMessage());
        }
        vpServerAddress = LOCALHOST;
    }

    @Override
    public void registerLocalVasaProvider() throws ApiException {
        // Registers against this host, using the password held in the NVPF credential store.
        String password = nvpfCredentialStore.getPassword();
        registerVasaProvider(LOCALHOST, password);
    }

    @Override
    public void registerVasaProvider(String vasaProviderPassword) throws ApiException {
        registerVasaProvider(LOCALHOST, vasaProviderPassword);
    }

    @Override
    public void registerVasaProvider(String vasaProviderIpAddress, String vasaProviderPassword)
            throws ApiException {
        // The password is checked before any state changes, so a bad password leaves
        // vpServerAddress and the stored credential untouched.
        boolean isPasswordValid = vpApiService.validatePassword(vasaProviderPassword);
        if (!isPasswordValid) {
            throw new ApiException(NvpfApplicationErrorCodes.PCVPBadPassword.errorCodeLevel(),
                    MsgKey.ERROR_INCORRECT_PASSWORD.localize());
        }
        try {
            // Set before any remote call so that proxies which build their URL from getVPAddress
            // already target the new address.
            setVpServerAddress(vasaProviderIpAddress);
            // Talk to the VasaProvider. Create a provider on vsphere to point to the VSC IP address
            try {
                logger.internal("Registerering VP with :"
                        + vSphereCredentialStore.getVSphereCredential().getHostname() + ":"
                        + vSphereCredentialStore.getVSphereCredential().getUsername() + ": ****** ");
                // Without a topology, the ApiException below is caught by the surrounding catch
                // and rethrown unchanged by processVPError.
                if (subpluginContext != null && subpluginContext.getVscTopology() != null) {
                    if (vasaInterlockVerifier == null) {
                        vasaInterlockVerifier = new VasaInterlockVerifier(subpluginContext);
                    }
                    // A version mismatch raises ApiException, which processVPError rethrows with
                    // its own code. An IOException here is reported as CannotFindHost, or as a bad
                    // password if its message mentions one.
                    vasaInterlockVerifier.verifyVasaInterlockWithIp(vasaProviderIpAddress);
                    // For the local address the VP is given that address itself; for a remote VP
                    // it is given serverProperties.getHost() instead, because the VP must reach
                    // this server by an address other than the loopback-free local one seen here.
                    String vscIP = vasaProviderIpAddress.equals(LOCALHOST) ? vasaProviderIpAddress
                            : serverProperties.getHost();
                    vpApiService.registerVasaProviderWithVscAndPassword(vSphereCredentialStore.getVSphereCredential()
                            .getHostname(), vSphereCredentialStore.getVSphereCredential().getUsername(),
                            vSphereCredentialStore.getVSphereCredential().getPassword(), vscIP, vasaProviderPassword,
                            true);
                } else {
                    throw new ApiException("VSC topology is not available; cannot register VP");
                }
            } catch (Exception e) {
                // processVPError either throws or returns. It returns only for a no-HTTP-response
                // error, so the wait below runs only after that tolerated case and never on a
                // clean registration.
                processVPError(e, vasaProviderIpAddress);
                // Any failure while waiting is only logged, and registration still goes on to
                // persist the credential.
                try {
                    // Sleep for a while so VASA provider will be accessible
                    Thread.sleep(10000);
                    logger.internal("Waiting for VP to come online...");
                    vpApiService.waitForVasaProviderToComeOnline();
                    logger.internal("Waiting for VP to come online ends...");
                } catch (Exception exe) {
                    logger.internal("Exception while invoking waitForVasaProviderToComeOnline. This is a known issue. Occurs only for the first time when setup is fresh. " + exe.getMessage());
                }
            }
            logger.internal("Registered VP with :" + vSphereCredentialStore.getVSphereCredential().getHostname() + ":"
                    + vSphereCredentialStore.getVSphereCredential().getUsername() + ": ****** ");

            // Reached after success or after a tolerated no-response, so the credential is stored
            // in both cases.
            setVPCredential(vasaProviderIpAddress, vasaProviderPassword);
        } catch (CredentialPersistenceException e) {
            logger.internal("Error while contacting VP for registration", e);
            throw new ApiException(e.getMessage());
        }
    }

    /**
     * The credential is persisted first and the topology is then updated. If persisting throws,
     * the topology keeps its old VP information. Both subpluginContext and its topology must be
     * non-null here.
     */
    public void setVPCredential(String ipAddress, String password) throws CredentialPersistenceException {
        VSphereCredential newVpCredential = new VSphereCredential(ipAddress, VasaRegistrationServiceImpl.VASA_PROVIDER_USERNAME,
                password);
        vSphereCredentialStore.setVPCredential(newVpCredential);
        // Refresh the VP information held by the topology
        logger.internal("Notifying vsc topology listeners of update: old IP: " +
                subpluginContext.getVscTopology().getVpConnectAddress() + " new IP: " + ipAddress);
        subpluginContext.getVscTopology().updateVpInformation(
                ipAddress, VasaRegistrationServiceImpl.VASA_PROVIDER_USERNAME,
                password);
    }

    /**
     * The order of the checks matters. An ApiException, such as a version mismatch or a missing
     * topology, keeps its own code. A no-response error, either direct or wrapped by Spring
     * remoting, is the only case that returns normally. A message containing the password fragment
     * maps to PCVPBadPassword, and anything else maps to PCVPCannotFindHost with the IP.
     */
    protected void processVPError(Exception e, String vasaProviderIpAddress) throws ApiException {
        logger.debug("Specific error returned from vp" + e.getMessage());
        if (e instanceof ApiException) {
            throw (ApiException) e;
        }
        else if (e instanceof NoHttpResponseException ||
                (e instanceof RemoteAccessException && e.getCause() instanceof NoHttpResponseException)) {
            // The VP may hang up without a proper HTTP response, e.g. after a new SSL certificate is installed.
            // This error is tolerated so that it doesn't block registration.
            logger.debug("VP did not return a response. This is a known issue when VP resets it's HTTPS connection upon getting a new certificate from VMware.", e);
        }
        else if (e.getMessage() != null &&  e.getMessage().contains("assword")) {
            // logger.error returns the localized message, which becomes the ApiException text.
            String exMsg = logger.error(MsgKey.ERROR_NVPF_BAD_VP_PASSWORD, e);
            throw new ApiException(NvpfApplicationErrorCodes.PCVPBadPassword.errorCodeLevel(), exMsg);
        }
        else {
            // Any other error is reported as CANNOT_FIND_HOST.
            String exMsg = logger.error(MsgKey.ERROR_NVPF_CANNOT_FIND_VASA_SERVER, e, vasaProviderIpAddress);
            throw new ApiException(NvpfApplicationErrorCodes.PCVPCannotFindHost.errorCodeLevel(), exMsg);
        }
    }

    /**
     * Returns the address that remote calls should target.
     */
    @Override
    public String getVPAddress() {
        // Example: on a fresh instance with a stored VP credential whose host is H, the first call
        // returns H and marks it loaded, and later calls return H without reading the store. With
        // no stored credential, it returns LOCALHOST and checks the store again on every call.
        try {
            // We check if the VP ip address is not set or loaded yet, then we check if we have stored credential. If there are
            // call vSphereCredentialStore to get the credential.
            // In either case we will store the VP ip address in vpServerAddress so the next time this method is invoked,
            // there is no more file system operation.
            if ((!vpAddressLoaded || !StringUtils.hasLength(vpServerAddress)) && vSphereCredentialStore != null
                    && vSphereCredentialStore.hasVPCredential()) {
                String storedAddress = vSphereCredentialStore.getVPCredential().getHostname();
                setVpServerAddress(storedAddress);
                return storedAddress;
            }
        } catch (CredentialPersistenceException e) {
            // On a store failure the error is logged and the current in-memory address is returned
            // instead.
            logger.error(MsgKey.ERROR_VSPHERE_GET_CREDENTIAL, e, e.getMessage());
        }
        return vpServerAddress;
    }

    /**
     * @param vpServerAddress
     *            the vpServerAddress to set
     */
    @Override
    public void setVpServerAddress(String vpServerAddress) {
        // Marks the address as loaded even when it is empty or null. An empty or null value still
        // makes getVPAddress fall back to the store.
        this.vpServerAddress = vpServerAddress;
        this.vpAddressLoaded = true;
    }

    /**
     * Reports whether vVols are present through vpApiService.
     */
    @Override
    public boolean checkVvolsPresent() throws ApiException {
        String vpAddress = getVPAddress();
        // The address can be null if it was set to null or read as null from the store; in that
        // case the VP is not queried and the method returns false.
        if(vpAddress != null) {
            try {
                logger.internal("Check if Vvol are present");
                // Both ApiException and a connection failure are re-raised as PCVPCannotFindHost
                // with the address. Other runtime exceptions propagate unchanged.
                return vpApiService.checkVvolsPresent();
            } catch (ApiException e) {
                String exMsg = logger.error(MsgKey.ERROR_NVPF_CANNOT_FIND_VASA_SERVER, e, vpAddress);
                throw new ApiException(NvpfApplicationErrorCodes.PCVPCannotFindHost.errorCodeLevel(), exMsg);
            } catch (RemoteConnectFailureException e) {
                String exMsg = logger.error(MsgKey.ERROR_NVPF_CANNOT_FIND_VASA_SERVER, e, vpAddress);
                throw new ApiException(NvpfApplicationErrorCodes.PCVPCannotFindHost.errorCodeLevel(), exMsg);
            }
        }
        return false;
    }

    @Override
    public void unregisterVasaProvider (String vasaProviderPassword) throws ApiException {
        // The password is validated here, whereas the two-argument overload performs no validation
        // of its own.
        boolean isPasswordValid = vpApiService.validatePassword(vasaProviderPassword);
        if (!isPasswordValid) {
            throw new ApiException(NvpfApplicationErrorCodes.PCVPBadPassword.errorCodeLevel(),
                    MsgKey.ERROR_INCORRECT_PASSWORD.localize());
        }
        unregisterVasaProvider(LOCALHOST, vasaProviderPassword);
    }

    @Override
    public String getVasaProviderPassword() {
       return vpApiService.getVasaProviderPassword();
    }

    @Override
    public void unregisterVasaProvider(String vasaProviderIpAddress, String vasaProviderPassword)
            throws ApiException {
        try {
            // Set before the remote call for the same routing reason as in registration.
            setVpServerAddress(vasaProviderIpAddress);
            logger.internal("About to unregister VP with :" + vSphereCredentialStore.getVSphereCredential().getHostname()
                    + ":" + vSphereCredentialStore.getVSphereCredential().getUsername() + ": ****** ");
            try {
                vpApiService.unregisterVasaProviderWithPassword(
                        vSphereCredentialStore.getVSphereCredential().getHostname(),
                        vSphereCredentialStore.getVSphereCredential().getUsername(),
                        vSphereCredentialStore.getVSphereCredential().getPassword(), vasaProviderPassword);
            } catch (RemoteAccessException rae) {
                // Only RemoteAccessException goes through processVPError, so a wrapped no-response
                // error is tolerated and unregistration continues.
                processVPError(rae, vasaProviderIpAddress);
            }
            // The VP credential and topology VP information are cleared only when the SRA service
            // is not enabled. Otherwise they are kept.
            if (!vpApiService.isSraServiceEnabled()) {
                vSphereCredentialStore.setVPCredential(null);
                subpluginContext.getVscTopology().updateVpInformation(null, null, null);
            }

        } catch (CredentialPersistenceException e) {
            logger.internal("Error while contacting VP for unregistration", e);
            throw new ApiException(e.getMessage());
        }
    }

    @Override
    public boolean isVpServiceEnabled() throws ApiException {
        // The address is fetched here only for the error message. The call also loads it from the
        // store if needed.
        String vpAddress = getVPAddress();
        try {
            return vpApiService.isVpServiceEnabled();
        } catch (Exception exception) {
            String exMsg = logger.error(MsgKey.ERROR_NVPF_CANNOT_FIND_VASA_SERVER, exception, vpAddress);
            throw new ApiException(NvpfApplicationErrorCodes.PCVPCannotFindHost.errorCodeLevel(), exMsg);
        }
    }

    /**
     * Fetches the VP's interlock version over HTTP and compares it with EXPECTED_INTERLOCK_NUMBER.
     */
    static class VasaInterlockVerifier {
        private SharedSubPluginContext subpluginContext;

        private VasaInterlockVerifier(SharedSubPluginContext subpluginContext) {
            this.subpluginContext = subpluginContext;
        }

        /**
         * Verifies that the version in the VP matches this VSC
         * @param vasaIp if provided will be used, if null will interrogate VscTopology for VP server address.
         * @throws IOException
         * @throws ApiException
         */
        public void verifyVasaInterlockWithIp(String vasaIp) throws IOException, ApiException {
            // The topology's base URL is used only when no IP is given.
            String url = subpluginContext.getVscTopology().constructBaseVPUrl();
            if (vasaIp != null) {
                // Rebuild URL using EXTERNAL VP IP address
                VscTopology topology = subpluginContext.getVscTopology();
                url = topology.getVpProtocol() + "://" + vasaIp + ":" + topology.getVpPort() + "/";
            }
            verifyVasaInterlock(url);
        }


        /**
         * Verifies that the VP on the given URL matches this VSC
         * @param url
         * @throws IOException
         * @throws ApiException
         */
        public void verifyVasaInterlock(String url) throws IOException, ApiException {
            // go to VP, get interlock number
            // compare with this VSC's version, throw if different
            String highLevelInterlockNumber = getURLContentAsString(url + "majorversion");
            logger.internal("Saw " + highLevelInterlockNumber + " from VP Server and expected " + EXPECTED_INTERLOCK_NUMBER);
            // The comparison is an exact string match after trimming. A body of "9.6.0" plus a
            // trailing newline passes, while "9.6.1" or any multi-line body throws
            // PVVPVersionNotSupported.
            if (!EXPECTED_INTERLOCK_NUMBER.equals(highLevelInterlockNumber)) {
                throw new ApiException(
                        NvpfApplicationErrorCodes.PVVPVersionNotSupported.errorCodeLevel(),
                        logger.error(MsgKey.ERROR_NVPF_BAD_VP_VERSION, EXPECTED_INTERLOCK_NUMBER, highLevelInterlockNumber));
            }
        }

        /**
         * Reads the whole response line by line, joins the lines with newlines, trims only the
         * outer whitespace, and decodes using the platform default charset.
         */
        private static String getURLContentAsString(String url) throws IOException {
            StringBuffer retVal = new StringBuffer();

            InputStream inputStream = new URL(url).openStream();
            try {
                BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                String line = null;
                while ((line = br.readLine()) != null) {
                    retVal.append(line);
                    retVal.append("\n");
                }

                return retVal.toString().trim();
            } finally {
                // The stream is closed even when reading throws, and the IOException still
                // propagates to the caller.
                inputStream.close();
            }
        }
    }


}
