/*
 * Starts a rediscovery task, polls the v2 task endpoint until it reports COMPLETE, and then checks
 * that the v1 status endpoint returns a body equal to the v2 one. The error test pins the code
 * that both versions give for an unknown task id.
 */
package com.soltevo.nvpf.restapi;

import static com.soltevo.nvpf.restapi.RestApi.call;
import static com.soltevo.nvpf.restapi.RestApi.json;
import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.soltevo.nvpf.container.cli.ServerUnderTest;
import com.soltevo.nvpf.logging.MsgKey;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * GET /1.0/admin/task/status and /2.0/tasks/{id}, of a task that POST /2.0/storage/clusters/discover
 * starts (a rediscovery in the Kamino stand-in, with the caller's session).
 */
public class TaskStatusChecks {

    /**
     * Admin session set once in running() and used by every call.
     */
    private static String session;

    @BeforeClass
    public static void running() throws Exception {
        ServerUnderTest.running();
        session = RestApi.admin();
    }

    @Test
    public void rediscoveryTaskIsReportedByBothVersions() throws Exception {
        // The id is final because the anonymous Callable below reads it.
        final long id = json(200, call("POST", "/2.0/storage/clusters/discover", session, null)).get("taskId").asLong();
        // Each poll asserts a 200 status, so the task must stay readable while it runs.
        ServerUnderTest.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // RestApi.call is written out because, inside the anonymous class, a bare call
                // would mean this Callable's own call() method.
                return "COMPLETE".equals(json(200, RestApi.call("GET", "/2.0/tasks/" + id, session, null)).get("status").asText());
            }
        });
        JsonNode v2 = json(200, call("GET", "/2.0/tasks/" + id, session, null));
        assertEquals(id, v2.get("id").asLong());
        assertEquals("ClusterRediscover", v2.get("operationName").asText());
        assertEquals(MsgKey.CLUSTER_REDISCOVER_SUCCESS.localize(), v2.get("statusMessage").asText());

        // JsonNode equality is deep, so the v1 body must match the v2 body field for field.
        assertEquals(v2, json(200, call("GET", "/1.0/admin/task/status", session, null, "task-id", Long.toString(id))));
    }

    @Test
    public void unknownTaskIsAnError() throws Exception {
        // the mediator's ApiException (10602) as VscApiException: 500
        assertEquals(10602, json(500, call("GET", "/2.0/tasks/987654", session, null)).get("errorCode").asLong());
        // The v1 route must report the same code as v2 for the same unknown id.
        assertEquals(10602, json(500, call("GET", "/1.0/admin/task/status", session, null, "task-id", "987654"))
                .get("errorCode").asLong());
    }
}
