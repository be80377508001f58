package com.soltevo.nvpf.restapi;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.soltevo.nvpf.container.cli.ServerUnderTest;
import com.soltevo.nvpf.container.cli.ServerUnderTest.Response;

import java.util.LinkedHashMap;
import java.util.Map;

/** Calls of the REST API (/vsc/api/rest) of the server in this JVM, over HTTPS. */
final class RestApi {

    static final String SESSION = "vmware-api-session-id";
    private static final ObjectMapper JSON = new ObjectMapper();

    private RestApi() {
    }

    /**
     * A call of /vsc/api/rest + path; session (or null) goes in vmware-api-session-id, body (or
     * null) as JSON, headers as name, value, ...
     */
    static Response call(String method, String path, String session, String body, String... headers) throws Exception {
        // The LinkedHashMap sends the session header first and the others in the order given. A
        // later header with the same name, including the session header's, replaces the earlier
        // value.
        Map<String, String> all = new LinkedHashMap<String, String>();
        if (session != null) {
            all.put(SESSION, session);
        }
        // Headers come as name, value pairs. An odd count throws ArrayIndexOutOfBoundsException on
        // the last name.
        for (int i = 0; i < headers.length; i += 2) {
            all.put(headers[i], headers[i + 1]);
        }
        return ServerUnderTest.request(method, "/vsc/api/rest" + path, body, all);
    }

    static JsonNode json(Response response) throws Exception {
        return JSON.readTree(response.body);
    }

    /** The response's JSON, after checking its status. */
    static JsonNode json(int status, Response response) throws Exception {
        // The whole response is the failure message, so a wrong status also shows the body.
        assertEquals(response.toString(), status, response.status);
        return json(response);
    }

    /**
     * Both values go into the JSON unescaped, so they must hold no quote or backslash.
     */
    static String loginBody(String user, String password) {
        return "{\"vcenterUserName\": \"" + user + "\", \"vcenterPassword\": \"" + password + "\"}";
    }

    /** A vCenter session of the user (POST /2.0/security/user/login). */
    static String login(String user, String password) throws Exception {
        return json(200, call("POST", "/2.0/security/user/login", null, loginBody(user, password)))
                .get("vmwareApiSessionId").asText();
    }

    static String admin() throws Exception {
        return login(ServerUnderTest.ADMIN, ServerUnderTest.ADMIN_PASSWORD);
    }

    static String viewer() throws Exception {
        return login(ServerUnderTest.VIEWER, ServerUnderTest.VIEWER_PASSWORD);
    }
}
