/*
 * Starts inventory rediscovery jobs over HTTP and waits for each one through
 * DatastoreChecks.finished, which follows the returned task until it ends. A single test checks
 * the success and invalid-action messages of a full rediscovery, completion for a datacenter and a
 * failed task for an unknown host. It also checks that a cluster moref is refused outright with
 * 500.
 */
package com.soltevo.nvpf.restapi;

import static com.soltevo.nvpf.restapi.RestApi.call;
import static com.soltevo.nvpf.restapi.RestApi.json;
import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.container.cli.ServerUnderTest;
import com.soltevo.nvpf.logging.MsgKey;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * InventoryController: rediscovery of the storage systems, and of the hosts below a datacenter or
 * host (async, followed through /2.0/tasks); an action other than discover, a host vCenter does not
 * have and a cluster moref refused.
 */
public class InventoryChecks {

    private static String session;

    @BeforeClass
    public static void running() throws Exception {
        ServerUnderTest.running();
        session = RestApi.admin();
    }

    /**
     * Expects 200 when the task starts, even if the job itself later fails, and returns the JSON
     * of the finished task.
     */
    private static JsonNode rediscover(String path, String body) throws Exception {
        return DatastoreChecks.finished(session, json(200, call("POST", path, session, body)));
    }

    @Test
    public void hostsAndClustersAreRediscovered() throws Exception {
        JsonNode all = rediscover("/2.0/admin/inventory/hosts-cluster",
                "{\"action\": \"discover\", \"vscDiscover\": true, \"vpDiscover\": false}");
        assertEquals(MsgKey.CLUSTER_REDISCOVER_SUCCESS.localize(), all.get("statusMessage").asText());
        // An unsupported action is still accepted as a task; the refusal shows up only in the
        // finished task's errorMessage, not as an HTTP error.
        assertEquals(MsgKey.CLUSTER_REDISCOVER_INVALID_INPUT.localize(), rediscover("/2.0/admin/inventory/hosts-cluster",
                "{\"action\": \"forget\", \"vscDiscover\": true}").get("errorMessage").asText());

        assertEquals("COMPLETE", rediscover("/2.0/admin/inventory/hosts-cluster/datacenter-2", null).get("status").asText());
        // An unknown host also starts a task, which ends FAILED; the whole task JSON is the
        // assertion message, for diagnosis.
        JsonNode unknown = rediscover("/2.0/admin/inventory/hosts-cluster/host-999", null);
        assertEquals(unknown.toString(), "FAILED", unknown.get("status").asText());
        // A cluster moref is refused before any task starts: the POST itself answers 500 with
        // InvalidClusterMoref.
        assertEquals(NvpfApplicationErrorCodes.InvalidClusterMoref.errorCodeLevel(), json(500, call("POST",
                "/2.0/admin/inventory/hosts-cluster/domain-c7", session, null)).get("errorCode").asLong());
    }
}
