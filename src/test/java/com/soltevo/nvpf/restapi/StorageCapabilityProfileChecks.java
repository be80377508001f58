/*
 * JUnit checks that drive the storage capability profile REST endpoints over HTTP against the
 * running server, with the VASA provider switched on for the whole class. Setup starts the server,
 * logs in the admin once and keeps that session in a static field for every test, then enables the
 * provider and stores whether `enableVp` reported doing so. Teardown looks at that stored result
 * before disabling anything. The first test deletes every profile it creates, so its names are
 * free again on the next run. The second test checks the refusals.
 */
package com.soltevo.nvpf.restapi;

import static com.soltevo.nvpf.restapi.RestApi.call;
import static com.soltevo.nvpf.restapi.RestApi.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.container.cli.ServerUnderTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * StorageCapabilityProfileController with the VASA provider enabled: a profile created, read by id
 * (both versions), cloned from its name and from its id, changed and deleted by id and by name; a
 * duplicate name, an unknown id and a missing header refused.
 */
public class StorageCapabilityProfileChecks {

    /**
     * The QoS maximum of 5000 is read back through both API versions, and platformType AFF is what
     * the clones are expected to inherit.
     */
    private static final String GOLD = "{\"name\": \"ChecksGold\", \"description\": \"for the checks\", \"capabilities\":"
            + " {\"platformType\": \"AFF\", \"protocol\": \"NFS\", \"spaceEfficiency\": \"Thin\", \"compression\": true,"
            + " \"storageQualityOfService\": {\"type\": \"QOS\", \"maxThroughputIops\": 5000}}}";

    private static String session;
    private static boolean vpEnabled;

    @BeforeClass
    public static void running() throws Exception {
        ServerUnderTest.running();
        session = RestApi.admin();
        // The boolean result is kept for `asFound`; the REST calls below depend on the provider
        // being enabled.
        vpEnabled = StorageSupport.enableVp(session);
    }

    @AfterClass
    public static void asFound() throws Exception {
        // Disables the provider only when setup's `enableVp` returned true.
        if (vpEnabled) {
            VasaProviderSupport.disableVp(session);
        }
    }

    @Test
    public void createReadCloneChangeAndDeleteAProfile() throws Exception {
        // The server assigns this id, and every later read, change, clone and delete addresses the
        // profile by it.
        long id = json(200, call("POST", "/2.0/admin/storage-capability-profile", session, GOLD)).get("id").asLong();
        JsonNode read = json(200, call("GET", "/2.0/admin/storage-capability-profile/" + id, session, null));
        assertEquals("ChecksGold", read.get("name").asText());
        assertEquals(5000, read.get("capabilities").get("storageQualityOfService").get("maxThroughputIops").asInt());
        // version 1 gives the QoS as a maximum of IOPS
        JsonNode v1 = json(200, call("GET", "/1.0/admin/storage-capabilities/" + id, session, null))
                .get("datastoreCapabilityProfile");
        // Version 1 puts maxThroughputIops directly under capabilities, while version 2 nests it
        // inside storageQualityOfService.
        assertEquals(5000, v1.get("capabilities").get("maxThroughputIops").asInt());

        // cloned from its name (version 1) and from its id (version 2)
        JsonNode copy = json(200, call("POST", "/1.0/admin/storage-capabilities/clone", session,
                "{\"baseProfileName\": \"ChecksGold\", \"storageCapabilityProfile\": {\"name\": \"ChecksGoldCopy\","
                + " \"description\": \"a copy\"}}")).get("datastoreCapabilityProfile");
        // The copy takes platformType from the base profile and its description from the request.
        assertEquals("AFF", copy.get("capabilities").get("platformType").asText());
        assertEquals("a copy", copy.get("description").asText());
        JsonNode silver = json(200, call("POST", "/2.0/admin/storage-capability-profile/clone", session,
                "{\"baseProfileId\": " + id + ", \"name\": \"ChecksSilver\", \"capabilities\": {\"compression\": false}}"));
        // The clone overrides compression, which is true in GOLD, and must get an id of its own.
        assertFalse(silver.get("capabilities").get("compression").asBoolean());
        assertTrue(silver.get("id").asLong() != id);
        // cloned from the name in the URL (version 2)
        JsonNode bronze = json(200, call("POST", "/2.0/storage/capability-profiles/ChecksGold", session,
                "{\"storageCapabilityProfile\": {\"name\": \"ChecksBronze\"}}"));
        assertEquals("AFF", bronze.get("capabilities").get("platformType").asText());
        // ChecksBronze is deleted at once through the profile-name header, so it never appears in
        // the name list below.
        json(200, call("DELETE", "/2.0/admin/storage-capability-profile", session, null, "profile-name", "ChecksBronze"));

        // The PUT sends only the id and the fields to change; the read that follows expects them
        // applied.
        json(200, call("PUT", "/2.0/admin/storage-capability-profile", session,
                "{\"id\": " + id + ", \"description\": \"changed\", \"capabilities\": {\"spaceEfficiency\": \"Thick\"}}"));
        JsonNode changed = json(200, call("GET", "/2.0/admin/storage-capability-profile/" + id, session, null));
        assertEquals("changed", changed.get("description").asText());
        assertEquals("Thick", changed.get("capabilities").get("spaceEfficiency").asText());
        // a QoS change takes the requested type
        json(200, call("PUT", "/2.0/admin/storage-capability-profile", session,
                "{\"id\": " + id + ", \"capabilities\": {\"storageQualityOfService\": {\"type\": \"NONE\"}}}"));
        assertEquals("NONE", json(200, call("GET", "/2.0/admin/storage-capability-profile/" + id, session, null))
                .get("capabilities").get("storageQualityOfService").get("type").asText());
        // The list is turned into its JSON text and searched for quoted names. The closing quote
        // in "\"ChecksGold\"" keeps that match from being satisfied by "ChecksGoldCopy".
        String names = json(200, call("GET", "/2.0/admin/storage-capability-profile/profile-names", session, null))
                .get("profileNameList").toString();
        assertTrue(names, names.contains("\"ChecksGold\"") && names.contains("\"ChecksGoldCopy\"")
                && names.contains("\"ChecksSilver\""));

        // Version 2 deletes by id in the URL and answers with a profiledeleted flag rather than an
        // empty body.
        assertTrue(json(200, call("DELETE", "/2.0/storage/capability-profiles/" + silver.get("id").asLong(), session, null))
                .get("profiledeleted").asBoolean());
        json(200, call("DELETE", "/2.0/admin/storage-capability-profile", session, null, "profile-name", "ChecksGoldCopy"));
        json(200, call("DELETE", "/2.0/admin/storage-capability-profile/" + id, session, null));
        names = json(200, call("GET", "/2.0/admin/storage-capability-profile/profile-names", session, null))
                .get("profileNameList").toString();
        // With only the opening quote, this one check matches both "ChecksGold" and
        // "ChecksGoldCopy", so it fails if either is left.
        assertFalse(names, names.contains("\"ChecksGold"));
    }

    @Test
    public void aDuplicateNameAnUnknownIdOrAMissingHeaderIsRefused() throws Exception {
        String name = "{\"name\": \"ChecksDuplicate\", \"capabilities\": {\"platformType\": \"FAS\"}}";
        long id = json(200, call("POST", "/2.0/admin/storage-capability-profile", session, name)).get("id").asLong();
        // The same body sent a second time clashes on the name.
        JsonNode duplicate = json(400, call("POST", "/2.0/admin/storage-capability-profile", session, name));
        assertEquals(NvpfApplicationErrorCodes.ScpCreateProfileInvalidRequest.errorCodeLevel(),
                duplicate.get("errorCode").asLong());
        assertTrue(duplicate.toString(), duplicate.get("errorMessage").asText().contains("ChecksDuplicate already exists"));
        // After this delete the id is unknown, which the next two calls rely on.
        json(200, call("DELETE", "/2.0/admin/storage-capability-profile/" + id, session, null));

        long unknown = NvpfApplicationErrorCodes.SCPDoesNotExist.errorCodeLevel();
        // The same unknown id gives the same error code with different statuses: 404 on delete and
        // 500 on read.
        assertEquals(unknown, json(404, call("DELETE", "/2.0/admin/storage-capability-profile/" + id, session, null))
                .get("errorCode").asLong());
        assertEquals(unknown, json(500, call("GET", "/2.0/admin/storage-capability-profile/" + id, session, null))
                .get("errorCode").asLong());
        // the header profile-name is required (Spring's own 400)
        assertEquals(400, call("DELETE", "/2.0/admin/storage-capability-profile", session, null).status);
    }
}
