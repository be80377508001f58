package com.soltevo.nvpf.restapi;

import static com.soltevo.nvpf.restapi.RestApi.call;
import static com.soltevo.nvpf.restapi.RestApi.json;
import static com.soltevo.nvpf.restapi.RestApi.loginBody;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

import com.fasterxml.jackson.databind.JsonNode;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.container.cli.ServerUnderTest;
import com.soltevo.nvpf.container.cli.ServerUnderTest.Response;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.subplugin.tools.VSphereExtensionConstants;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * What the interceptors (VersionCheckValidator, SessionInterceptor, PrivilegeCheckInterceptor, ...)
 * and ExceptionControllerAdvice answer: no or a bad session 401, a missing privilege 403, a version
 * other than 1.0 and 2.0 the validator's 404, a request the controller refuses 400, a failure 500.
 */
public class InterceptorChecks {

    private static final long INVALID_SESSION = NvpfApplicationErrorCodes.InvalidSessionException.errorCodeLevel();

    @BeforeClass
    public static void running() throws Exception {
        ServerUnderTest.running();
    }

    @Test
    public void withoutAValidSessionIs401() throws Exception {
        assertEquals(INVALID_SESSION, json(401, call("GET", "/2.0/tasks/1", null, null)).get("errorCode").asLong());
        assertEquals(INVALID_SESSION, json(401, call("GET", "/1.0/vcenter/privileges?privilegeId=System.View", null, null))
                .get("errorCode").asLong());
        assertEquals(INVALID_SESSION, json(401, call("GET", "/2.0/tasks/1", "no-such-session", null)).get("errorCode").asLong());
        // a path variable that holds a session-less URL's part ("/extension") still needs a session
        assertEquals(INVALID_SESSION, json(401, call("GET", "/2.0/storage/capability-profiles/extension-gold", null, null))
                .get("errorCode").asLong());
    }

    @Test
    public void missingPrivilegeIs403() throws Exception {
        String viewer = RestApi.viewer();
        // the VASA provider administrator privilege
        JsonNode error = json(403, call("GET", "/2.0/vsc/exportLogs", viewer, null));
        assertEquals(MsgKey.INSUFFICIENT_PRIVILEGES_ERROR.localize(), error.get("errorMessage").asText());
        // Extension.Unregister: the extension stays
        json(403, call("DELETE", "/2.0/plugin/vcenter", viewer, null));
        assertNotNull(ServerUnderTest.extensions().findExtension(VSphereExtensionConstants.EXTENSION_KEY));
    }

    @Test
    public void otherVersionIsTheValidatorsError() throws Exception {
        // no controller maps 3.0: the handler for other versions takes it, and VersionCheckValidator
        // refuses the version before the session is looked at (ResourceNotFoundException's 404 and reason)
        for (Response response : new Response[] {call("GET", "/3.0/tasks/1", null, null),
                call("POST", "/1.5/user/login", null, loginBody(ServerUnderTest.ADMIN, ServerUnderTest.ADMIN_PASSWORD))}) {
            assertEquals(404, response.status);
            assertTrue(response.body, response.body.contains("The specified version for the requested resource is not available."));
        }
    }

    @Test
    public void refusedRequestIs400() throws Exception {
        // SpringWebConfig's JSON reader fails on unknown properties (JSONConfigModule)
        json(400, call("POST", "/2.0/security/user/login", null, "{\"vcenterUserName\": \"a\", \"x\": 1}"));
        // ManageRegistrationController: the vCenter credential is required
        json(400, call("POST", "/2.0/plugin/vcenter", null, "{\"vsc_unified_appliance\": {\"hostname\": \"127.0.0.1\"}}"));
    }
}
