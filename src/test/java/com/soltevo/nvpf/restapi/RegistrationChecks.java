/*
 * Checks the vCenter registration over REST: it is read through the v1 and v2 endpoints, then
 * deleted and posted again through each version in turn. The extension manager of the server under
 * test confirms that the extension under KEY disappears and reappears. The name-ascending order
 * makes a_ see the starting registration, and b_ and c_ each register again before the next test
 * starts. Neither delete-and-register test restores the registration in a finally block.
 */
package com.soltevo.nvpf.restapi;

import static com.soltevo.nvpf.container.cli.ServerUnderTest.extensions;
import static com.soltevo.nvpf.restapi.RestApi.call;
import static com.soltevo.nvpf.restapi.RestApi.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.soltevo.nvpf.container.cli.ServerUnderTest;
import com.soltevo.nvpf.subplugin.tools.VSphereExtensionConstants;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * GET, DELETE and POST of /1.0/admin/vsc and /2.0/plugin/vcenter: the registration with the vCenter
 * stand-in read, removed and made again, in name order; it ends registered as it began.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RegistrationChecks {

    /**
     * The extension key that tells, through the server's extension list, whether a registration
     * currently exists.
     */
    private static final String KEY = VSphereExtensionConstants.EXTENSION_KEY;
    private static final String REGISTER = "{\"vcenter\": {\"hostname\": \"localhost\", \"port\": 443,"
            + " \"username\": \"" + ServerUnderTest.ADMIN + "\", \"password\": \"" + ServerUnderTest.ADMIN_PASSWORD + "\"},"
            + " \"vsc_unified_appliance\": {\"hostname\": \"127.0.0.1\"}}";

    @BeforeClass
    public static void running() throws Exception {
        ServerUnderTest.running();
    }

    @Test
    public void a_registrationInfoOfBothVersions() throws Exception {
        // Both API versions serve the same registration record, so the same assertions run against
        // each.
        for (String path : new String[] {"/1.0/admin/vsc", "/2.0/plugin/vcenter"}) {
            JsonNode info = json(200, call("GET", path, null, null));
            assertEquals("localhost", info.get("credential").get("hostname").asText());
            assertEquals(ServerUnderTest.ADMIN, info.get("credential").get("username").asText());
            // The password field must be present and JSON null; if it were missing, get would
            // return null and the call would throw instead.
            assertTrue(info.toString(), info.get("credential").get("password").isNull());
            assertTrue(info.toString(), info.get("networkInterfaceHostAddresses").toString().contains("\"127.0.0.1\""));
        }
    }

    @Test
    public void b_unregisterAndRegisterV1() throws Exception {
        // Only DELETE carries an admin session here; the GET and POST calls in this class are sent
        // without one.
        JsonNode unregistered = json(200, call("DELETE", "/1.0/admin/vsc", RestApi.admin(), null));
        assertTrue(unregistered.toString(), unregistered.has("responseMessage"));
        assertNull(extensions().findExtension(KEY));
        // Once unregistered, GET still answers 200, but with a null credential.
        assertTrue(json(200, call("GET", "/1.0/admin/vsc", null, null)).get("credential").isNull());
        // nothing to log in to any more
        json(500, call("POST", "/2.0/security/user/login", null,
                RestApi.loginBody(ServerUnderTest.ADMIN, ServerUnderTest.ADMIN_PASSWORD)));

        // Sent without a session, since login fails while nothing is registered.
        JsonNode registered = json(200, call("POST", "/1.0/admin/vsc", null, REGISTER));
        assertTrue(registered.toString(), registered.get("responseMessage").asText().contains("localhost"));
        assertNotNull(extensions().findExtension(KEY));
        assertEquals("localhost", json(200, call("GET", "/1.0/admin/vsc", null, null)).get("credential").get("hostname").asText());
    }

    @Test
    public void c_unregisterAndRegisterV2() throws Exception {
        assertEquals(200, call("DELETE", "/2.0/plugin/vcenter", RestApi.admin(), null).status);
        assertNull(extensions().findExtension(KEY));

        assertEquals(200, call("POST", "/2.0/plugin/vcenter", null, REGISTER).status);
        assertNotNull(extensions().findExtension(KEY));
        // A new admin login working and a privilege query answering 200 show that the v2
        // registration restored login.
        assertEquals(200, call("GET", "/2.0/security/user/privileges?privilege-id=System.View", RestApi.admin(), null).status);
    }
}
