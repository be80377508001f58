/*
 * Checks login and logout on both API versions: each test logs in, uses the returned session id on
 * a query that needs a live session, logs out, and then expects 401 for the same id. All tests
 * rely on the class setup having started the server once. The imported helpers send the session
 * with each call and check the status code before the body is parsed as JSON.
 */
package com.soltevo.nvpf.restapi;

import static com.soltevo.nvpf.restapi.RestApi.call;
import static com.soltevo.nvpf.restapi.RestApi.json;
import static com.soltevo.nvpf.restapi.RestApi.loginBody;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.soltevo.nvpf.container.cli.ServerUnderTest;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * POST /1.0/user/login, /2.0/security/user/login and both logouts, against the vCenter stand-in: the
 * session id that comes back is accepted in vmware-api-session-id until the logout.
 */
public class AuthenticationChecks {

    /**
     * Used as a probe of the session: 200 while it is live, 401 once it has ended, whichever API
     * version opened it.
     */
    private static final String ROOT_PRIVILEGES = "/1.0/vcenter/privileges?privilegeId=System.View";

    @BeforeClass
    public static void running() throws Exception {
        ServerUnderTest.running();
    }

    @Test
    public void loginV1ThenLogoutV1() throws Exception {
        JsonNode login = json(200, call("POST", "/1.0/user/login", null,
                loginBody(ServerUnderTest.ADMIN, ServerUnderTest.ADMIN_PASSWORD)));
        String session = login.get("vmwareApiSessionId").asText();
        assertFalse(session.isEmpty());
        // The message must contain the session id, so a login that returns an id but some other
        // message fails here, with the whole response as the assertion text.
        assertTrue(login.toString(), login.get("responseMessage").asText().contains(session));
        assertEquals(200, call("GET", ROOT_PRIVILEGES, session, null).status);

        JsonNode logout = json(200, call("POST", "/1.0/user/logout", session, null));
        assertTrue(logout.toString(), logout.has("responseMessage"));
        // The same id that worked before logout must now be refused.
        assertEquals(401, call("GET", ROOT_PRIVILEGES, session, null).status);
    }

    @Test
    public void loginV2ThenLogoutV2() throws Exception {
        String session = RestApi.viewer();
        assertEquals(200, call("GET", "/2.0/security/user/privileges?privilege-id=System.View", session, null).status);

        assertEquals(200, call("POST", "/2.0/security/user/logout", session, null).status);
        assertEquals(401, call("GET", ROOT_PRIVILEGES, session, null).status);
        // A second logout with the ended session also gets 401, so logout does not succeed twice
        // for one id.
        assertEquals(401, call("POST", "/2.0/security/user/logout", session, null).status);
    }

    @Test
    public void wrongPasswordIsForbidden() throws Exception {
        JsonNode error = json(403, call("POST", "/2.0/security/user/login", null,
                loginBody(ServerUnderTest.ADMIN, "wrong")));
        assertTrue(error.toString(), error.get("errorMessage").asText().contains(ServerUnderTest.ADMIN));
        // Only the 403 status is checked for the v1 login; its body is parsed but not inspected.
        json(403, call("POST", "/1.0/user/login", null, loginBody(ServerUnderTest.VIEWER, "wrong")));
    }
}
