/*
 * Exercises the FlexVol provisioning endpoints over HTTP against the running server. Setup logs in
 * as admin, adds the seed's cluster through StorageSupport and creates a capability profile
 * through version 1; both tests share that session, the profile name and its id. The first test
 * creates one volume and then finds it twice: through the 2.0 listing filtered by profile name,
 * and through the admin listing filtered by profile id. It then shows that the profile cannot be
 * deleted while the volume uses it. Teardown removes the cluster only when setup's addCluster call
 * returned true.
 */
package com.soltevo.nvpf.restapi;

import static com.soltevo.nvpf.restapi.RestApi.call;
import static com.soltevo.nvpf.restapi.RestApi.json;
import static com.soltevo.nvpf.restapi.StorageSupport.CLUSTER_ADDRESS;
import static com.soltevo.nvpf.restapi.StorageSupport.NFS_SVM;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.container.cli.ServerUnderTest;
import com.soltevo.nvpf.logging.MsgKey;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * FlexVolSCPController: a FlexVol created for a profile on the NFS SVM of the seed's cluster, then
 * listed among the FlexVols matching that profile (by name and by id); the profile, used by the
 * FlexVol, cannot be deleted; an unknown profile and a missing header refused.
 */
public class FlexVolSCPChecks {

    /**
     * Used in the create body and in the scps and profileName filters; the refusal test depends on
     * ChecksNoSuchProfile being a different name that no profile has.
     */
    private static final String PROFILE = "ChecksFlexVolGold";

    private static String session;
    /**
     * Holds what StorageSupport.addCluster returned in setup; asFound removes the cluster only
     * when this is true.
     */
    private static boolean clusterAdded;
    /**
     * Id read from datastoreCapabilityProfile.id in the create answer; the admin listing filters
     * on it and the refused delete targets it.
     */
    private static long profileId;

    @BeforeClass
    public static void running() throws Exception {
        ServerUnderTest.running();
        session = RestApi.admin();
        clusterAdded = StorageSupport.addCluster(session);
        // version 1 needs no VASA provider
        profileId = json(200, call("POST", "/1.0/admin/storage-capabilities", session, "{\"name\": \"" + PROFILE + "\","
                + " \"capabilities\": {\"platformType\": \"AFF\", \"protocol\": \"NFS\", \"spaceEfficiency\": \"Thick\"}}"))
                .get("datastoreCapabilityProfile").get("id").asLong();
    }

    @AfterClass
    public static void asFound() throws Exception {
        if (clusterAdded) {
            StorageSupport.removeCluster(session);
        }
    }

    @Test
    public void createAndListFlexVolsOfAProfile() throws Exception {
        // Millis modulo 100000 gives a suffix of at most five digits, e.g. millis ending in 012345
        // give vol_checks_12345, so repeated runs rarely reuse a volume name.
        String volume = "vol_checks_" + Long.toString(System.currentTimeMillis() % 100000);
        JsonNode created = json(200, call("POST", "/2.0/storage/flexvolumes", session, flexVol(volume, PROFILE)));
        assertEquals(volume, created.get("volume").get("name").asText());
        // The size comes back as the 1024 that flexVol puts in sizeInMB.
        assertEquals(1024, created.get("volume").get("sizeTotal").asInt());
        assertEquals(StorageSupport.CLUSTER_NAME, created.get("clusterName").asText());

        // Version 2 takes its filters as query parameters; exactly one record is expected, so any
        // other volume on this SVM that matches the profile would break the count.
        JsonNode byName = json(200, call("GET", "/2.0/storage/flexvolumes?vserver-name=" + NFS_SVM + "&cluster="
                + CLUSTER_ADDRESS + "&protocol=NFS&scps=" + PROFILE, session, null));
        assertEquals(1, byName.get("numRecords").asInt());
        assertEquals(volume, byName.get("records").get(0).get("flexVolName").asText());
        assertEquals(PROFILE, byName.get("records").get(0).get("matchingScpList").get(0).asText());

        JsonNode byId = json(200, call("GET", "/2.0/admin/storage-systems/provisioning/flex-vols?vserver-name=" + NFS_SVM
                + "&cluster-Ip=" + CLUSTER_ADDRESS + "&protocol=NFS&profileIdList=" + profileId, session, null))
                .get("flexVolumeV2List");
        // Only the one volume matches the profile id, and its aggregate is the aggr1_node01 named
        // in flexVol's body.
        assertEquals(1, byId.size());
        assertEquals("aggr1_node01", byId.get(0).get("aggrName").asText());
        assertEquals(profileId, byId.get(0).get("matchingProfileList").get(0).get("id").asLong());

        // the profile is still in use
        JsonNode inUse = json(500, call("DELETE", "/1.0/admin/storage-capabilities/" + profileId, session, null));
        // The delete is answered with 500 and the SCPAssociatedToVolume code, and the message is
        // localized with the volume name as its argument.
        assertEquals(NvpfApplicationErrorCodes.SCPAssociatedToVolume.errorCodeLevel(), inUse.get("errorCode").asLong());
        assertEquals(MsgKey.ERROR_RESTAPI_SCP_DELETE_PROFILE_USED_BY_VOLUME.localize(volume),
                inUse.get("errorMessage").asText());
    }

    @Test
    public void anUnknownProfileOrAMissingHeaderIsRefused() throws Exception {
        // An unknown profile name on version 1 create is answered with 400, while the listing
        // below answers 500 for the same name; both carry SCPDoesNotExist.
        JsonNode unknown = json(400, call("POST", "/1.0/admin/storage-systems/provisioning/flex-vols", session,
                flexVol("vol_checks_unknown", "ChecksNoSuchProfile")));
        assertEquals(NvpfApplicationErrorCodes.SCPDoesNotExist.errorCodeLevel(), unknown.get("errorCode").asLong());
        assertEquals(MsgKey.ERROR_RESTAPI_SCP_NAME_INVALID.localize(), unknown.get("errorMessage").asText());
        // The trailing name/value pairs are sent as request headers, not as query parameters, so
        // this endpoint's filters travel as headers.
        JsonNode notListed = json(500, call("GET", "/1.0/admin/storage-systems/provisioning/flex-vols", session, null,
                "vserver-name", NFS_SVM, "cluster", CLUSTER_ADDRESS, "protocol", "NFS", "scps", "ChecksNoSuchProfile"));
        assertEquals(NvpfApplicationErrorCodes.SCPDoesNotExist.errorCodeLevel(), notListed.get("errorCode").asLong());
        // the header vserver-name is required (Spring's own 400)
        assertEquals(400, call("GET", "/1.0/admin/storage-systems/provisioning/flex-vols", session, null,
                "cluster", CLUSTER_ADDRESS, "protocol", "NFS", "scps", PROFILE).status);
    }

    /**
     * Builds the create body that both versions accept; values are concatenated without JSON
     * escaping, so names passed in must not contain quotes or backslashes.
     */
    private static String flexVol(String volume, String profile) {
        return "{\"vServerName\": \"" + NFS_SVM + "\", \"clusterIp\": \"" + CLUSTER_ADDRESS + "\", \"flexibleVolume\":"
                + " {\"volumeName\": \"" + volume + "\", \"sizeInMB\": 1024, \"aggrName\": \"aggr1_node01\","
                + " \"profileName\": \"" + profile + "\"}}";
    }
}
