package com.soltevo.nvpf.restapi;

import static com.soltevo.nvpf.restapi.RestApi.call;
import static com.soltevo.nvpf.restapi.RestApi.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.soltevo.nvpf.container.cli.ServerUnderTest;
import com.soltevo.nvpf.logging.MsgKey;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * GET /1.0/vsc/exportLogs and /2.0/vsc/exportLogs: the URL to export the logs from, made of this
 * server's address and the caller's session (the controller reads no files).
 */
public class ExportLogsChecks {

    @BeforeClass
    public static void running() throws Exception {
        ServerUnderTest.running();
    }

    @Test
    public void bothVersionsGiveTheUrlOfTheCallersSession() throws Exception {
        // The session is checked for inside the URL below, so it is created here, per test.
        String session = RestApi.admin();
        for (String version : new String[] {"1.0", "2.0"}) {
            JsonNode response = json(200, call("GET", "/" + version + "/vsc/exportLogs", session, null));
            assertEquals(MsgKey.VSC_LOG_URL_EXPORT_SUCCESS.localize(), response.get("responseMessage").asText());
            String url = response.get("logUrl").asText();
            assertTrue(url, url.contains("https://127.0.0.1:" + ServerUnderTest.port()));
            assertTrue(url, url.contains(session));
        }
    }

    @Test
    public void v1DoesNotCheckPrivileges() throws Exception {
        // PrivilegeCheckInterceptor leaves /1.0/vsc open; /2.0 needs the VASA provider administrator
        // privilege (InterceptorChecks)
        assertEquals(200, call("GET", "/1.0/vsc/exportLogs", RestApi.viewer(), null).status);
    }
}
