/*
 * Switches product capabilities and related services through both API versions and checks what
 * they change beyond the HTTP answer: the VP's extension in the vCenter extension manager, the
 * appliance services file and task status. Setup logs in and calls
 * VasaProviderSupport.storeVpPassword. everythingOff runs after every test and reads the current
 * state first, so it switches off only what is on; the tests can therefore run in any order.
 * Version 1 bodies come from v1, and version 2 bodies come from VasaProviderSupport.capability.
 * The API Services credentials are registered, changed and removed through VasaProviderSupport and
 * direct calls.
 */
package com.soltevo.nvpf.restapi;

import static com.soltevo.nvpf.restapi.RestApi.call;
import static com.soltevo.nvpf.restapi.RestApi.json;
import static com.soltevo.nvpf.restapi.VasaProviderSupport.VP_PASSWORD;
import static com.soltevo.nvpf.restapi.VasaProviderSupport.capability;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.container.cli.ServerUnderTest;
import com.soltevo.nvpf.logging.MsgKey;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * ProductCapabilityController: the VASA provider and SRA switched on and off against the VP
 * stand-in (which registers the provider with the vCenter stand-in), the server status and
 * restart through the appliance service, the API Services credentials. Each test leaves the VP,
 * SRA and API Services off.
 */
public class ProductCapabilityChecks {

    /**
     * Key under which the VP's extension is registered; looking it up tells whether the provider
     * is registered with vCenter.
     */
    private static final String VP_EXTENSION = "com.soltevo.vasa.provider";
    private static String session;

    @BeforeClass
    public static void running() throws Exception {
        ServerUnderTest.running();
        session = RestApi.admin();
        VasaProviderSupport.storeVpPassword();
    }

    /** Whatever a test left on is switched off, so that the next one (and the next class) finds it off. */
    @After
    public void everythingOff() throws Exception {
        // State is read once: SRA is switched off before the VP, and API Services is checked last,
        // separately, through its credentials endpoint.
        JsonNode on = json(200, call("GET", "/2.0/product/capabilities", session, null));
        if (on.get("sraEnabled").asBoolean()) {
            call("POST", "/2.0/product/capabilities", session, capability("SRA", false, VP_PASSWORD));
        }
        if (on.get("vpEnabled").asBoolean()) {
            VasaProviderSupport.disableVp(session);
        }
        // A 200 here means API Services is registered; otherwise the call answers 500 with
        // APISNotRegistered, as the credentials test shows.
        if (call("GET", "/2.0/admin/vvol/apis-credentials", session, null).status == 200) {
            VasaProviderSupport.unregisterApis(session);
        }
    }

    /**
     * Version 1 body with only enableCapability and password; the path (/vp or /sra) chooses the
     * capability.
     */
    private static String v1(boolean enable, String password) {
        return "{\"enableCapability\": " + enable + ", \"password\": \"" + password + "\"}";
    }

    @Test
    public void vpAndSraOnAndOffWithBothVersions() throws Exception {
        JsonNode none = json(200, call("GET", "/2.0/product/capabilities", session, null));
        // Holds because everythingOff left the VP and SRA off after any earlier test.
        assertFalse(none.toString(), none.get("vpEnabled").asBoolean() || none.get("sraEnabled").asBoolean());

        // Enabling through version 2 names the capability in the body; capabilityEnabled in the
        // answer confirms it.
        JsonNode vp = json(200, call("POST", "/2.0/product/capabilities", session, capability("VP", true, VP_PASSWORD)));
        assertTrue(vp.get("capabilityEnabled").asBoolean());
        // the VP stand-in registered the provider with vCenter, at this machine's address
        assertTrue(ServerUnderTest.extensions().findExtension(VP_EXTENSION).getServer()[0].getUrl().contains(":9083/"));
        // Enabling the already enabled VP through version 1 answers 500 with PCVPAlreadyEnabled
        // instead of succeeding again.
        assertEquals(NvpfApplicationErrorCodes.PCVPAlreadyEnabled.errorCodeLevel(), json(500, call("POST",
                "/1.0/admin/product-capabilities/vp", session, v1(true, VP_PASSWORD))).get("errorCode").asLong());

        // SRA is enabled through version 1 with the VP password while the VP is on, and the status
        // read through version 1 then shows both on.
        JsonNode sra = json(200, call("POST", "/1.0/admin/product-capabilities/sra", session, v1(true, VP_PASSWORD)));
        assertEquals(MsgKey.SRA_REGISTRATION_SUCCESSFULL.localize(), sra.get("responseMessage").asText());
        JsonNode both = json(200, call("GET", "/1.0/admin/product-capabilities", session, null));
        assertTrue(both.toString(), both.get("vpEnabled").asBoolean() && both.get("sraEnabled").asBoolean());

        // SRA goes off first and then the VP; once the VP is off, its extension is gone from
        // vCenter.
        assertFalse(json(200, call("POST", "/2.0/product/capabilities", session, capability("SRA", false, VP_PASSWORD)))
                .get("capabilityEnabled").asBoolean());
        JsonNode off = json(200, call("POST", "/1.0/admin/product-capabilities/vp", session, v1(false, VP_PASSWORD)));
        assertEquals(MsgKey.VP_UNREGISTRATION_SUCCESSFULL.localize(), off.get("responseMessage").asText());
        assertNull(ServerUnderTest.extensions().findExtension(VP_EXTENSION));
        none = json(200, call("GET", "/2.0/product/capabilities", session, null));
        assertFalse(none.toString(), none.get("vpEnabled").asBoolean() || none.get("sraEnabled").asBoolean());
        // Disabling SRA when it is already off answers 500 with PCSRAAlreadyDisabled, so
        // everythingOff has nothing left to do after this test.
        assertEquals(NvpfApplicationErrorCodes.PCSRAAlreadyDisabled.errorCodeLevel(), json(500, call("POST",
                "/2.0/product/capabilities", session, capability("SRA", false, VP_PASSWORD))).get("errorCode").asLong());
    }

    @Test
    public void vpRefusesAWrongPasswordAndAnUnsupportedVersion() throws Exception {
        // A wrong password gives PCVPBadPassword both for enabling the VP through version 2 and
        // for enabling SRA through version 1.
        JsonNode wrong = json(500, call("POST", "/2.0/product/capabilities", session, capability("VP", true, "wrong")));
        assertEquals(NvpfApplicationErrorCodes.PCVPBadPassword.errorCodeLevel(), wrong.get("errorCode").asLong());
        assertEquals(MsgKey.ERROR_INCORRECT_PASSWORD.localize(), wrong.get("errorMessage").asText());
        assertEquals(NvpfApplicationErrorCodes.PCVPBadPassword.errorCodeLevel(), json(500, call("POST",
                "/1.0/admin/product-capabilities/sra", session, v1(true, "wrong"))).get("errorCode").asLong());

        // Sets the version the VP reports, which appears in the refusal message; the finally
        // clears it even when an assertion fails, so later tests see the default again.
        System.setProperty("standin.vp.version", "9.5.0");
        try {
            JsonNode old = json(500, call("POST", "/2.0/product/capabilities", session, capability("VP", true, VP_PASSWORD)));
            assertEquals(NvpfApplicationErrorCodes.PVVPVersionNotSupported.errorCodeLevel(), old.get("errorCode").asLong());
            assertTrue(old.toString(), old.get("errorMessage").asText().contains("9.5.0"));
        } finally {
            System.clearProperty("standin.vp.version");
        }
        // After the refused enables, no extension is registered and the VP is still off.
        assertNull(ServerUnderTest.extensions().findExtension(VP_EXTENSION));
        assertFalse(json(200, call("GET", "/2.0/product/capabilities", session, null)).get("vpEnabled").asBoolean());
    }

    @Test
    public void serverStatusAndRestartThroughTheApplianceService() throws Exception {
        JsonNode status = json(200, call("GET", "/2.0/system/services", session, null));
        assertEquals("RUNNING", status.get("vscServerStatus").asText());
        // The two versions' status endpoints are compared node for node on vpServerStatus.
        assertEquals(status.get("vpServerStatus"), json(200, call("GET", "/1.0/admin/product-capabilities/server-status",
                session, null)).get("vpServerStatus"));

        // The restart runs as a task; task is final so the anonymous Callable can read it while
        // waitUntil polls until the task reports COMPLETE.
        final long task = json(200, call("PUT", "/2.0/system/services", session,
                "{\"serviceType\": \"VP\", \"action\": \"restart\"}")).get("taskId").asLong();
        ServerUnderTest.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return "COMPLETE".equals(json(200, RestApi.call("GET", "/2.0/tasks/" + task, session, null)).get("status").asText());
            }
        });
        // Once the task is complete, the VP is RUNNING again and the services file records
        // vp.last.restart.
        assertEquals("RUNNING", json(200, call("GET", "/2.0/system/services", session, null)).get("vpServerStatus").asText());
        String services = org.apache.commons.io.FileUtils.readFileToString(new File("etc/appliance/services.properties"), "UTF-8");
        assertTrue(services, services.contains("vp.last.restart"));

        // The version 1 restart takes the service type as a header; the check is only that a
        // responseMessage is present.
        assertNotNull(json(200, call("PUT", "/1.0/admin/product-capabilities/restart-service", session, null,
                "service-type", "VSC")).get("responseMessage"));
        // The action stop is refused with 400.
        assertEquals(400, call("PUT", "/2.0/system/services", session, "{\"serviceType\": \"VP\", \"action\": \"stop\"}").status);
    }

    @Test
    public void apisCredentialsRegisteredChangedAndRemoved() throws Exception {
        // Until a registration exists, reading the credentials fails with APISNotRegistered.
        assertEquals(NvpfApplicationErrorCodes.APISNotRegistered.errorCodeLevel(),
                json(500, call("GET", "/2.0/admin/vvol/apis-credentials", session, null)).get("errorCode").asLong());
        // Each bad registration changes one field of VasaProviderSupport.APIS, first the host
        // address and then the password, and each is refused with its own code.
        assertEquals(NvpfApplicationErrorCodes.APISUnknownHostException.errorCodeLevel(), json(500, call("POST",
                "/2.0/admin/vvol/register-apis", session, VasaProviderSupport.APIS.replace("127.0.30.10", "127.0.30.99")))
                .get("errorCode").asLong());
        assertEquals(NvpfApplicationErrorCodes.APISInvalidCredentialsException.errorCodeLevel(), json(500, call("POST",
                "/2.0/admin/vvol/register-apis", session, VasaProviderSupport.APIS.replace("Apis!1234", "wrong")))
                .get("errorCode").asLong());

        // After registration the stored values come back, except that the password is returned
        // empty rather than as it was sent.
        VasaProviderSupport.registerApis(session);
        JsonNode registered = json(200, call("GET", "/2.0/admin/vvol/apis-credentials", session, null));
        assertEquals(VasaProviderSupport.APIS_HOST, registered.get("hostNameOrIPAddress").asText());
        assertEquals(8443, registered.get("servicePort").asInt());
        assertEquals("apisadmin", registered.get("userName").asText());
        assertEquals("", registered.get("password").asText());
        // Registering a second time answers 500 with APISAlreadyRegistered.
        assertEquals(NvpfApplicationErrorCodes.APISAlreadyRegistered.errorCodeLevel(), json(500, call("POST",
                "/2.0/admin/vvol/register-apis", session, VasaProviderSupport.APIS)).get("errorCode").asLong());
        // a change names only what changes; the rest (here the password) is the registered one's
        json(200, call("PUT", "/2.0/admin/vvol/register-apis", session, "{\"userName\": \"apisadmin\"}"));
        // A change that names only a wrong password is checked and refused with
        // APISInvalidCredentialsException.
        assertEquals(NvpfApplicationErrorCodes.APISInvalidCredentialsException.errorCodeLevel(), json(500, call("PUT",
                "/2.0/admin/vvol/register-apis", session, "{\"password\": \"wrong\"}")).get("errorCode").asLong());

        // After unregistering, a second DELETE answers 500 with APISAlreadyUnRegistered, and
        // everythingOff then finds the credentials unreadable and skips API Services.
        VasaProviderSupport.unregisterApis(session);
        assertEquals(NvpfApplicationErrorCodes.APISAlreadyUnRegistered.errorCodeLevel(),
                json(500, call("DELETE", "/2.0/admin/vvol/unregister-apis", session, null)).get("errorCode").asLong());
    }
}
