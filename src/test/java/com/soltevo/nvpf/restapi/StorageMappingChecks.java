/*
 * Checks the storage mapping endpoints with the VASA provider enabled and the seed cluster added.
 * The setup adds or enables each only when it is absent and records that in a flag, so the
 * teardown undoes only what this class did. The main test creates a profile, finds ds-nfs-01
 * through a name search, and associates the profile. It then narrows the profile and polls a
 * compliance-check task until it is COMPLETE, before checking the noncompliance reason and the
 * refused delete. Last, it generates a profile for the second datastore. The other test checks the
 * error codes for unknown or missing input.
 */
package com.soltevo.nvpf.restapi;

import static com.soltevo.nvpf.restapi.RestApi.call;
import static com.soltevo.nvpf.restapi.RestApi.json;
import static com.soltevo.nvpf.restapi.StorageSupport.CLUSTER_ADDRESS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.container.cli.ServerUnderTest;
import com.soltevo.nvpf.logging.MsgKey;

import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * StorageMappingController with the VASA provider enabled: the datastores on the seed's cluster
 * (ds-nfs-01 on vol_nfs_01, ds-vmfs-01 on a LUN of vol_san_01) listed with the profiles their
 * storage matches, one associated with a profile that then stops matching (found by the compliance
 * check, and the profile cannot be deleted), a profile generated for the other; an unknown datastore,
 * a missing and an unknown profile name refused.
 */
public class StorageMappingChecks {

    /**
     * The name under which the profile is created, associated and expected in matchingSCPs and
     * associatedProfile.
     */
    private static final String PROFILE = "ChecksNfsAff";

    private static String session;
    /**
     * True only when running() enabled the provider itself.
     */
    private static boolean vpEnabled;
    /**
     * True only when running() added the cluster itself.
     */
    private static boolean clusterAdded;

    @BeforeClass
    public static void running() throws Exception {
        ServerUnderTest.running();
        session = RestApi.admin();
        // StorageSupport.enableVp returns false when the provider was already on, so teardown
        // leaves it on.
        vpEnabled = StorageSupport.enableVp(session);
        clusterAdded = StorageSupport.addCluster(session);
    }

    @AfterClass
    public static void asFound() throws Exception {
        if (clusterAdded) {
            StorageSupport.removeCluster(session);
        }
        if (vpEnabled) {
            // Disabled through VasaProviderSupport, as StorageSupport offers only the enabling
            // side.
            VasaProviderSupport.disableVp(session);
        }
    }

    @Test
    public void listAssociateCheckAndAutoGenerate() throws Exception {
        // The id from the response is needed later for the update and the delete; AFF, NFS and
        // Thin are the capabilities that make ds-nfs-01 list this profile as matching.
        long id = json(200, call("POST", "/2.0/admin/storage-capability-profile", session, "{\"name\": \"" + PROFILE
                + "\", \"capabilities\": {\"platformType\": \"AFF\", \"protocol\": \"NFS\", \"spaceEfficiency\": \"Thin\"}}"))
                .get("id").asLong();
        JsonNode nfs = mapping("ds-nfs-01");
        // The mapping reports the moref with a "Datastore:" prefix, while the paths below use the
        // bare "datastore-20".
        assertEquals("Datastore:datastore-20", nfs.get("datastoreMoref").asText());
        assertEquals(CLUSTER_ADDRESS, nfs.get("clusterIP").asText());
        assertEquals("vol_nfs_01", nfs.get("flexVolName").asText());
        // Matched as a quoted name in the serialized list, so a longer profile name merely
        // containing PROFILE would not pass.
        assertTrue(nfs.toString(), nfs.get("matchingSCPs").toString().contains("\"" + PROFILE + "\""));

        JsonNode associated = json(200, call("PUT", "/2.0/admin/storage-mappings/datastore-20/associate-profile", session,
                "{\"profileName\": \"" + PROFILE + "\"}"));
        assertEquals(PROFILE, associated.get("associatedProfile").asText());

        // the profile asks for no compression now, which vol_nfs_01 has: the compliance check finds it
        json(200, call("PUT", "/2.0/admin/storage-capability-profile", session,
                "{\"id\": " + id + ", \"capabilities\": {\"compression\": false}}"));
        // The compliance check runs as a task; only its id comes back, so the result is read after
        // polling.
        final long task = json(200, call("POST", "/2.0/admin/storage-systems/compliance-check", session, null))
                .get("taskId").asLong();
        // waitUntil polls the callable until it returns true; RestApi.call is qualified because
        // inside the anonymous Callable the bare name call resolves to the Callable's own call()
        // method.
        ServerUnderTest.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return "COMPLETE".equals(json(200, RestApi.call("GET", "/2.0/tasks/" + task, session, null))
                        .get("status").asText());
            }
        });
        nfs = mapping("ds-nfs-01");
        assertEquals(PROFILE, nfs.get("associatedProfile").asText());
        // The association survives the update, and the reason names the capability that no longer
        // matches.
        assertTrue(nfs.toString(), nfs.get("noncomplianceReason").asText().contains("compression"));
        // The delete is refused while ds-nfs-01 uses the profile, and the message names that
        // datastore.
        JsonNode inUse = json(500, call("DELETE", "/2.0/admin/storage-capability-profile/" + id, session, null));
        assertEquals(NvpfApplicationErrorCodes.SCPAssociatedToDatastore.errorCodeLevel(), inUse.get("errorCode").asLong());
        assertEquals(MsgKey.ERROR_RESTAPI_SCP_DELETE_PROFILE_USED_BY_DATASTORE.localize("ds-nfs-01"),
                inUse.get("errorMessage").asText());

        // ds-vmfs-01 has no profile: one is made from its storage and associated with it
        assertFalse(mapping("ds-vmfs-01").has("associatedProfile"));
        // datastore-21 is ds-vmfs-01; one entry comes back, and its profile takes ISCSI from the
        // datastore's LUN storage.
        JsonNode generated = json(200, call("PUT", "/2.0/admin/storage-mappings/datastore-21/auto-generate", session, null));
        assertEquals(1, generated.get("numOfEntries").asInt());
        JsonNode profile = generated.get("storageLocationStorageProfileV2List").get(0).get("capabilityProfile");
        assertEquals("ISCSI", profile.get("capabilities").get("protocol").asText());
        // The generated profile is also associated, as the mapping now shows its name.
        assertEquals(profile.get("name").asText(), mapping("ds-vmfs-01").get("associatedProfile").asText());
    }

    @Test
    public void anUnknownDatastoreOrProfileIsRefused() throws Exception {
        // An unknown moref is refused, and the message carries the moref it was given.
        JsonNode unknown = json(500, call("PUT", "/2.0/admin/storage-mappings/datastore-99/auto-generate", session, null));
        assertEquals(NvpfApplicationErrorCodes.NoMatchingDatastoreMorefFoundError.errorCodeLevel(),
                unknown.get("errorCode").asLong());
        assertEquals(MsgKey.ASSOCIATE_SCP_DATASTORE_MOREF_ERROR.localize("datastore-99"), unknown.get("errorMessage").asText());
        // An empty body lacks profileName and gives ScpNameRequired, while a name not in the
        // inventory gives ScpNotFoundInInventory.
        assertEquals(NvpfApplicationErrorCodes.ScpNameRequired.errorCodeLevel(), json(500, call("PUT",
                "/2.0/admin/storage-mappings/datastore-20/associate-profile", session, "{}")).get("errorCode").asLong());
        assertEquals(NvpfApplicationErrorCodes.ScpNotFoundInInventory.errorCodeLevel(), json(500, call("PUT",
                "/2.0/admin/storage-mappings/datastore-20/associate-profile", session, "{\"profileName\": \"ChecksNoSuch\"}"))
                .get("errorCode").asLong());
    }

    /** The storage mapping of the datastore, searched by its name. */
    private static JsonNode mapping(String datastore) throws Exception {
        // Searches only the datastoreName field and asserts exactly one record, so the test fails
        // instead of taking the first of several matches.
        JsonNode found = json(200, call("GET", "/2.0/admin/storage-mappings?searchText=" + datastore
                + "&filterFields=datastoreName", session, null));
        assertEquals(found.toString(), 1, found.get("recordCount").asInt());
        return found.get("storageMappings").get(0);
    }
}
