/*
 * Exercises the SOAP API's switches for the VASA provider and the SRA service, and its
 * policy-based provisioning check, against the running server. Setup logs in as admin and stores
 * the provider password directly in the web application's registration bean, so toggle calls that
 * pass that password are accepted. The first test needs the provider to start unregistered and
 * leaves it unregistered at the end.
 */
package com.soltevo.nvpf.wsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.soltevo.nvpf.api.VasaRegistrationServiceImpl;
import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.container.cli.ServerUnderTest;
import com.soltevo.nvpf.wsapi.VscWsApiStorageSystemChecks.Call;
import com.soltevo.nvpf.wsapi.v1.service.VscWsApi;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The SOAP API's product capabilities and policies: the VASA provider registered and unregistered
 * and the SRA service enabled and disabled through the VASA provider stand-in (a wrong password
 * refused), and policy-based provisioning as the storage systems added allow it.
 */
public class VscWsApiCapabilityChecks {

    /**
     * These address and password values are passed to every toggle call and must match what
     * running stores.
     */
    private static final String VP = "127.0.0.1";
    private static final String VP_PASSWORD = "Vp!Admin123";

    private static VscWsApi api;
    private static String session;

    @BeforeClass
    public static void running() throws Exception {
        ServerUnderTest.running();
        api = SoapApi.port();
        session = SoapApi.admin(api);
        // the VASA provider's password, as vsc vpcredential set stores it
        ServerUnderTest.webAppContext().getBean(VasaRegistrationServiceImpl.class).setVPCredential(VP, VP_PASSWORD);
    }

    @Test
    public void vasaProviderAndSraSwitchedOnAndOff() throws Exception {
        // Precondition: if the provider is already registered, the first successful enable below
        // would be refused.
        assertFalse(api.isVpRegistered(session));
        // The wrong password must be refused; the next line still expects the first enable with
        // the right password to succeed.
        VscWsApiStorageSystemChecks.assertFault("password", new Call() {
            @Override
            public void run() throws ApiException {
                api.toggleVpProductCapability(session, VP, "wrong", true);
            }
        });
        assertTrue(api.toggleVpProductCapability(session, VP, VP_PASSWORD, true));
        assertTrue(api.isVpRegistered(session));
        // A second enable is refused rather than ignored.
        VscWsApiStorageSystemChecks.assertFault("VP Service is already enabled", new Call() {
            @Override
            public void run() throws ApiException {
                api.toggleVpProductCapability(session, VP, VP_PASSWORD, true);
            }
        });

        assertFalse(api.isSraServiceEnabled(session));
        // SRA is switched on and off while the provider is registered, before the provider is
        // unregistered.
        assertTrue(api.toggleSraProductCapability(session, VP, VP_PASSWORD, true));
        assertTrue(api.isSraServiceEnabled(session));
        assertTrue(api.toggleSraProductCapability(session, VP, VP_PASSWORD, false));
        assertFalse(api.isSraServiceEnabled(session));

        // Leaves the provider unregistered, which the first assertion of this test needs on its
        // next run.
        assertTrue(api.toggleVpProductCapability(session, VP, VP_PASSWORD, false));
        assertFalse(api.isVpRegistered(session));
    }

    @Test
    public void policyBasedProvisioningNeedsAClusteredStorageSystem() throws Exception {
        // Supported exactly when some storage system is present, so this holds whatever earlier
        // checks left behind.
        assertEquals(!api.getAllStorageSystems(session).isEmpty(), api.isPolicyBasedProvisioningSupported(session));
        String id = api.addStorageSystem(session, "127.0.20.10", "vsadmin", "Svm!1234", true, 443).getId();
        try {
            assertTrue(api.isPolicyBasedProvisioningSupported(session));
        } finally {
            // Deleted in finally, so the added system does not stay behind for other checks even
            // when the assertion fails.
            api.deleteStorageSystem(session, id);
        }
    }
}
