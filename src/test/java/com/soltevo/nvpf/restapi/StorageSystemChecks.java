/*
 * Drives the storage-system REST endpoints end to end through RestApi.call and RestApi.json, where
 * json asserts the HTTP status it is given and returns the parsed body. The class setup removes
 * the seed's cluster if it is already registered, so the main test's add starts with the cluster
 * absent, and the class teardown puts the registry back the way it was found. The main test is one
 * ordered scenario: the id returned by the add feeds every later read, change and the final
 * delete, so its steps cannot be split or reordered. The other two tests only check refusals.
 */
package com.soltevo.nvpf.restapi;

import static com.soltevo.nvpf.restapi.RestApi.call;
import static com.soltevo.nvpf.restapi.RestApi.json;
import static com.soltevo.nvpf.restapi.StorageSupport.CLUSTER;
import static com.soltevo.nvpf.restapi.StorageSupport.CLUSTER_ADDRESS;
import static com.soltevo.nvpf.restapi.StorageSupport.CLUSTER_NAME;
import static com.soltevo.nvpf.restapi.StorageSupport.NFS_SVM;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.container.cli.ServerUnderTest;
import com.soltevo.nvpf.logging.MsgKey;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * StorageSystemController against the services stand-in: the seed's cluster added, listed with its
 * SVMs, read with its aggregates and FlexVols, its settings and the default credentials changed, and
 * removed; an address that is not the seed's, an unknown id and a missing header refused.
 */
public class StorageSystemChecks {

    /**
     * Admin session token shared by every test, set once in running().
     */
    private static String session;
    /**
     * Whether the seed's cluster was registered before this class ran; asFound() uses it to
     * restore that state.
     */
    private static boolean clusterWasAdded;

    @BeforeClass
    public static void running() throws Exception {
        ServerUnderTest.running();
        session = RestApi.admin();
        // addedId gives null when no system of that name is registered, so this records the prior
        // state before anything changes it.
        clusterWasAdded = StorageSupport.addedId(session, CLUSTER_NAME) != null;
        // Removing the cluster here lets the main test's POST add it as new.
        if (clusterWasAdded) {
            StorageSupport.removeCluster(session);
        }
    }

    @AfterClass
    public static void asFound() throws Exception {
        // If the cluster was there before, it is added back; otherwise any copy a failed test left
        // registered is removed, so the registry ends as found either way.
        if (clusterWasAdded) {
            StorageSupport.addCluster(session);
        } else if (StorageSupport.addedId(session, CLUSTER_NAME) != null) {
            StorageSupport.removeCluster(session);
        }
    }

    @Test
    public void addListReadChangeAndRemoveAStorageSystem() throws Exception {
        // The add answers with a records array, and its first element carries the id used by every
        // later step.
        JsonNode added = json(200, call("POST", "/2.0/storage/clusters", session, CLUSTER)).get("records").get(0);
        assertEquals(CLUSTER_NAME, added.get("name").asText());
        String id = added.get("id").asText();

        // listed with its two SVMs
        List<String> names = new ArrayList<String>();
        // The v1 list holds the cluster and its SVMs side by side, so all three are matched by
        // name in one array.
        for (JsonNode system : json(200, call("GET", "/1.0/admin/storage-systems", session, null)).get("storageSystems")) {
            names.add(system.get("name").asText());
        }
        // The collected names are the assertion message, so a failure shows every name returned.
        assertTrue(names.toString(), names.contains(CLUSTER_NAME) && names.contains(NFS_SVM) && names.contains("svm-san"));
        // FlexVols are read below through this SVM's id rather than the cluster's.
        String svmId = StorageSupport.addedId(session, NFS_SVM);

        JsonNode read = json(200, call("GET", "/2.0/admin/storage-systems/" + id, session, null)).get("storageSystems").get(0);
        assertEquals(CLUSTER_ADDRESS, read.get("ipAddress").asText());
        // The seed cluster has two aggregates, and the v2 read and the aggregates endpoint must
        // agree on that count.
        assertEquals(2, read.get("aggregate").size());
        JsonNode aggregates = json(200, call("GET", "/2.0/storage/clusters/" + id + "/aggregates", session, null));
        assertEquals(2, aggregates.get("numRecords").asInt());
        // The trailing name-value pair sends aggregateName=aggr1_node01 with the request, and the
        // first aggregate returned must be that one.
        assertEquals("aggr1_node01", json(200, call("GET", "/2.0/admin/storage-systems/" + id + "/aggregate", session,
                null, "aggregateName", "aggr1_node01")).get("aggregates").get(0).get("name").asText());
        JsonNode flexVols = json(200, call("GET", "/2.0/admin/storage-systems/" + svmId + "/flexVols", session, null));
        assertEquals("vol_nfs_01", flexVols.get("flexVols").get(0).get("name").asText());

        // settings and provisioning options kept, the credentials checked against the seed
        String settings = "{\"settings\": {\"ipAddress\": \"127.0.10.11\", \"port\": 443, \"username\": \"admin\","
                + " \"password\": \"Storage!123\", \"useSSL\": true, \"monitoringSkipped\": false},"
                + " \"provisioningSetting\": {\"createVolumeWrapper\": true, \"deleteVolumeIfLastLun\": false,"
                + " \"spaceReserveNewVolumes\": false, \"thinProvisionVolumeClones\": true, \"volumeWrapperBuffer\": 20}}";
        json(200, call("PUT", "/2.0/admin/storage-systems/settings?storageObjectId=" + id, session, settings));
        // a user name without a password is refused
        JsonNode noPassword = json(500, call("PUT", "/2.0/admin/storage-systems/settings?storageObjectId=" + id, session,
                settings.replace(" \"password\": \"Storage!123\",", "")));
        // Cutting the password entry out of the same body leaves a user name alone, which is
        // answered with 500 and the mandatory-fields message; the read that follows still shows
        // the accepted settings.
        assertEquals(MsgKey.APP_MANAGEMENT_MANDATORY_FIELDS_MISSING.localize(), noPassword.get("errorMessage").asText());
        JsonNode changed = json(200, call("GET", "/2.0/admin/storage-systems/settings?storageObjectId=" + id, session, null));
        assertEquals("127.0.10.11", changed.get("settings").get("ipAddress").asText());
        assertEquals(20, changed.get("provisioningSetting").get("volumeWrapperBuffer").asInt());
        // The given address and login are checked against the seed's, and the answer is a success
        // flag in a 200 body.
        assertTrue(json(200, call("GET", "/2.0/admin/storage-systems/validate-credentials?storageObjectId=" + id, session,
                null, "IPAddress", CLUSTER_ADDRESS, "username", "admin", "password", "Storage!123")).get("success").asBoolean());
        // Three roles are expected to be allowed on this storage system.
        assertEquals(3, json(200, call("GET", "/2.0/admin/storage-systems/privileges/" + id, session, null))
                .get("allowedRoles").size());

        // The default credentials take no storage id, so the username is changed to storage-admin,
        // read back, and set to admin again before the scenario goes on.
        json(200, call("PUT", "/2.0/admin/storage-systems/credentials", session, credentials("storage-admin")));
        assertEquals("storage-admin", json(200, call("GET", "/2.0/admin/storage-systems/credentials", session, null))
                .get("defaultCredentials").get("username").asText());
        json(200, call("PUT", "/2.0/admin/storage-systems/credentials", session, credentials("admin")));

        // Deleting the cluster also drops its SVMs: afterwards neither name resolves to an id.
        assertEquals(200, call("DELETE", "/2.0/storage/clusters/" + id, session, null).status);
        assertNull(StorageSupport.addedId(session, CLUSTER_NAME));
        assertNull(StorageSupport.addedId(session, NFS_SVM));
    }

    @Test
    public void anAddressThatIsNotValidIsRefused() throws Exception {
        // An address that is not the seed's fails the controller-IP check with 500; the message is
        // compared with endsWith because it may carry text before the localized part.
        JsonNode refused = json(500, call("POST", "/2.0/storage/clusters", session,
                "{\"nameOrIpAddress\": \"127.0.99.99\", \"username\": \"admin\", \"password\": \"x\"}"));
        assertEquals(NvpfApplicationErrorCodes.CheckControllerIp.errorCodeLevel(), refused.get("errorCode").asLong());
        assertTrue(refused.toString(), refused.get("errorMessage").asText()
                .endsWith(MsgKey.STORAGE_SYSTEM_ADD_CONTROLLER_IP_ERROR.localize()));
        // without an address the request itself is refused
        json(400, call("POST", "/2.0/storage/clusters", session, "{\"username\": \"admin\", \"password\": \"x\"}"));

        // validate-address answers 200 in both cases and reports validity in the body; the
        // .invalid name cannot resolve, so it comes back false with the STORAGESYSTEM_INVALID
        // message.
        JsonNode valid = json(200, call("GET", "/2.0/admin/storage-systems/validate-address", session, null,
                "storageSystemAddress", CLUSTER_ADDRESS));
        assertTrue(valid.get("storageSystemAddressValid").asBoolean());
        JsonNode invalid = json(200, call("GET", "/2.0/admin/storage-systems/validate-address", session, null,
                "storageSystemAddress", "no-such-host.invalid"));
        assertFalse(invalid.get("storageSystemAddressValid").asBoolean());
        assertEquals(MsgKey.STORAGESYSTEM_INVALID.localize(), invalid.get("responseMessage").asText());
    }

    @Test
    public void anUnknownIdOrAMissingHeaderIsRefused() throws Exception {
        // Reading an unknown id is a 400 with the controller-not-found code, while deleting one is
        // a 500 with the remove-storage-system code, so both error mappings are pinned.
        JsonNode unknown = json(400, call("GET", "/2.0/storage/clusters/no-such-id", session, null));
        assertEquals(NvpfApplicationErrorCodes.ControllerNotFoundException.errorCodeLevel(), unknown.get("errorCode").asLong());
        JsonNode notRemoved = json(500, call("DELETE", "/2.0/storage/clusters/no-such-id", session, null));
        assertEquals(NvpfApplicationErrorCodes.RemoveStorageSystem.errorCodeLevel(), notRemoved.get("errorCode").asLong());
        // Only the prefix is compared: the expected text is the message localized with the id and
        // an empty second argument, and the response may carry more after it.
        assertTrue(notRemoved.toString(), notRemoved.get("errorMessage").asText().startsWith(
                MsgKey.REMOVE_STORAGE_SYSTEM_ERROR.localize("no-such-id", "")));
        // the header controllerId is required (Spring's own 400)
        assertEquals(400, call("DELETE", "/1.0/admin/storage-systems", session, null).status);
    }

    /**
     * Builds the body for the default-credentials PUT; only the username varies, and it is
     * inserted without escaping, so it must not contain quotes.
     */
    private static String credentials(String username) {
        return "{\"defaultCredentials\": {\"username\": \"" + username + "\", \"password\": \"Storage!123\","
                + " \"port\": 443, \"enableTLS\": true}}";
    }
}
