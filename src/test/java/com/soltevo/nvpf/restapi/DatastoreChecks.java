/*
 * Drives datastore provisioning through the REST API and reads the results back from the inventory
 * over the SDK at localhost. Setup adds the storage cluster when needed and records whether it
 * did, so teardown removes only a cluster it added. The static builders make request JSON by
 * string concatenation and read clusterId, so they work only after setup has run. finished polls a
 * task until it is COMPLETE or FAILED, and complete asserts COMPLETE. Each test creates its own
 * datastore, checks it step by step, and deletes it again, with later steps depending on the state
 * the earlier ones left.
 */
package com.soltevo.nvpf.restapi;

import static com.soltevo.nvpf.restapi.RestApi.call;
import static com.soltevo.nvpf.restapi.RestApi.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.container.cli.ServerUnderTest;
import com.soltevo.nvpf.logging.MsgKey;
import com.vmware.vijava.vim25.DatastoreHostMount;
import com.vmware.vijava.vim25.mo.Datastore;
import com.vmware.vijava.vim25.mo.InventoryNavigator;
import com.vmware.vijava.vim25.mo.ServiceInstance;

import java.net.URL;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * DatastoreController against the services and vCenter stand-ins: a traditional NFS datastore made
 * on the seed cluster's aggregate (async, followed through /2.0/tasks), listed, mounted on another
 * host, resized, unmounted and deleted, as vCenter then shows it; a VMFS 6 datastore on a LUN; a
 * VVol datastore of a new FlexVol mounted on more hosts; and the checks of a provisioning request.
 */
public class DatastoreChecks {

    /**
     * SVM ids that the request bodies name; package-private, so other classes of the package can
     * use them as well.
     */
    static final String NFS_SVM_ID = "7c2e4b1a-3f5d-4a8e-b6c9-1d2e3f4a5b62";
    static final String SAN_SVM_ID = "9e4a6c2b-5d7f-4b1a-8c3e-2f4a5b6c7d83";
    /**
     * Bytes per megabyte, for comparing sizes requested in MB with capacities reported in bytes.
     */
    private static final long MB = 1024L * 1024L;

    private static String session;
    private static String clusterId;
    /**
     * True only when setup added the cluster itself; teardown checks it so that a cluster found
     * already present stays in place.
     */
    private static boolean addedCluster;

    @BeforeClass
    public static void running() throws Exception {
        ServerUnderTest.running();
        session = RestApi.admin();
        addedCluster = StorageSupport.addCluster(session);
        // The id is looked up by name whether the cluster was just added or already there, so
        // clusterId is set in both cases.
        clusterId = StorageSupport.addedId(session, StorageSupport.CLUSTER_NAME);
    }

    @AfterClass
    public static void asFound() throws Exception {
        if (addedCluster) {
            StorageSupport.removeCluster(session);
        }
    }

    /** A traditional datastore request, as POST /2.0/admin/create/datastore takes it. */
    static String traditional(String name, String type, String svmId, String protocol, String target, long sizeInMB,
            String extra) {
        // Values are concatenated without escaping, so callers pass plain names and ids. extra is
        // raw JSON fields placed after the size; nfsOn, for example, passes the NFS version, space
        // reserve and aggregate.
        return "{\"traditionalDatastoreRequest\": {\"clusterID\": \"" + clusterId + "\", \"svmID\": \"" + svmId + "\","
                + " \"name\": \"" + name + "\", \"datastoreType\": \"" + type + "\", \"protocol\": \"" + protocol + "\","
                + " \"targetMoref\": \"" + target + "\", \"datastoreSizeInMB\": " + sizeInMB + ", " + extra + "}}";
    }

    static String nfs(String name, String protocol, String target, long sizeInMB) {
        // Fixes the NFS SVM and aggregate but keeps protocol and target as parameters, so
        // provisioningRequestsAreChecked can send a wrong protocol or an unknown target.
        return nfsOn(name, NFS_SVM_ID, "aggr1_node01", protocol, target, sizeInMB);
    }

    static String nfsOn(String name, String svmId, String aggregate, String protocol, String target, long sizeInMB) {
        return traditional(name, "NFS", svmId, protocol, target, sizeInMB,
                "\"nfsVersion\": \"NFS3\", \"spaceReserve\": \"Thin\", \"aggrName\": \"" + aggregate + "\"");
    }

    /** Waits for the task and returns its final status. */
    static JsonNode finished(final String session, JsonNode started) throws Exception {
        // The task id is read from the start response; the same path is polled and then read once
        // more.
        final String path = "/2.0/tasks/" + started.get("taskId").asLong();
        ServerUnderTest.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // path() rather than get(), so a body without status yields an empty string and
                // the poll returns false instead of throwing.
                String status = json(200, RestApi.call("GET", path, session, null)).path("status").asText();
                // FAILED ends the wait too, so a failed task stops the polling and the caller
                // decides what that means.
                return "COMPLETE".equals(status) || "FAILED".equals(status);
            }
        });
        // Read again after the wait so the caller gets the full final body, not only the status
        // seen by the poll.
        return json(200, call("GET", path, session, null));
    }

    static void complete(String session, JsonNode started) throws Exception {
        JsonNode task = finished(session, started);
        // The task body is the assertion message, so a failed task shows its details.
        assertEquals(task.toString(), "COMPLETE", task.get("status").asText());
    }

    /** The datastore of that name as vCenter (the stand-in) holds it, or null. */
    static Datastore inVCenter(String name) throws Exception {
        // A new SDK connection on each call; the Datastore it returns is used to read state from
        // the server.
        ServiceInstance si = new ServiceInstance(new URL("https://localhost:443/sdk"), ServerUnderTest.ADMIN,
                ServerUnderTest.ADMIN_PASSWORD, true);
        // The cast covers the null that comes back when no datastore has the name, which the
        // delete checks test with assertNull.
        return (Datastore) new InventoryNavigator(si.getRootFolder()).searchManagedEntity("Datastore", name);
    }

    static Set<String> hosts(Datastore ds) {
        // TreeSet sorts the host keys as strings, so toString gives a fixed order: host-12 comes
        // before host-9 because 1 sorts before 9.
        Set<String> hosts = new TreeSet<String>();
        for (DatastoreHostMount m : ds.getHost()) {
            hosts.add(m.getKey().getVal());
        }
        return hosts;
    }

    @Test
    public void nfsDatastoreIsCreatedListedMountedResizedAndDeleted() throws Exception {
        complete(session, json(200, call("POST", "/2.0/admin/create/datastore", session,
                nfs("ds_checks_nfs", "NFS", "domain-c7", 2048))));
        // on the cluster's two hosts, with the size asked for
        Datastore ds = inVCenter("ds_checks_nfs");
        String moref = ds.getMOR().getVal();
        assertEquals("NFS", ds.getSummary().getType());
        // Requested as 2048 MB, reported by the inventory in bytes, hence 2048 * MB.
        assertEquals(2048 * MB, ds.getSummary().getCapacity());
        // The two hosts of the cluster targeted by domain-c7, in string order.
        assertEquals("[host-12, host-9]", hosts(ds).toString());

        JsonNode listed = json(200, call("GET", "/2.0/admin/datastore?datastoreMorefs=" + moref, session, null,
                "datastore-type", "traditional")).get("traditionalDatastoreList").get(0);
        assertEquals("ds_checks_nfs", listed.get("volumeName").asText());
        assertEquals("svm-nfs", listed.get("vServerName").asText());
        assertEquals("Thin", listed.get("spaceEfficiency").asText());
        assertEquals(2, listed.get("mountedHosts").size());
        assertEquals("aggr1_node01", json(200, call("GET", "/2.0/admin/datastore/" + moref + "/nfsDetails", session,
                null)).get("volAggregate").asText());

        // the name is taken now
        JsonNode taken = json(500, call("POST", "/2.0/admin/create/datastore", session,
                nfs("ds_checks_nfs", "NFS", "domain-c7", 2048)));
        // A second create with the same name fails with 500 and the duplicate-name code level.
        assertEquals(NvpfApplicationErrorCodes.DuplicateDatastoreName.errorCodeLevel(), taken.get("errorCode").asLong());

        // mounted on the standalone host too
        assertTrue(call("GET", "/2.0/admin/datastore/mountable/host-16", session, null).body.contains(moref));
        complete(session, json(200, call("PUT", "/2.0/admin/hosts/host-16/datastore", session,
                "{\"action\": \"mount\", \"datastoreMorefs\": [\"" + moref + "\"]}")));
        // The same ds object now shows the third host, so getHost reads the current state from the
        // server each time; host-16 sorts between host-12 and host-9.
        assertEquals("[host-12, host-16, host-9]", hosts(ds).toString());

        JsonNode resized = json(200, call("PUT", "/2.0/admin/datastore/" + moref + "/resize", session,
                "{\"hostMoref\": \"host-9\", \"protocol\": \"NFS\", \"newSizeInMB\": 4096}"));
        // The resize response reports MB while the inventory below reports bytes for the same new
        // size.
        assertEquals(4096, resized.get("resizeDatastoreInfo").get("datastoreCurrentSizeInMB").asInt());
        assertEquals(4096 * MB, ds.getSummary().getCapacity());

        json(200, call("PUT", "/2.0/admin/datastore/" + moref + "/unmount", session,
                "{\"datastoreType\": \"traditional\", \"hostMoref\": [\"host-16\"]}"));
        // Unmounting from host-16 leaves exactly the two cluster hosts that had it before the
        // mount.
        assertEquals("[host-12, host-9]", hosts(ds).toString());

        // force-delete=false; the datastore is gone from the inventory afterwards and the exists
        // query at datacenter level reports false.
        json(200, call("DELETE", "/2.0/admin/datastore?datastore-moref=" + moref + "&force-delete=false", session, null));
        assertNull(inVCenter("ds_checks_nfs"));
        assertFalse(json(200, call("GET", "/2.0/admin/datastore/exists", session, null, "datastore-name",
                "ds_checks_nfs", "destination-moref", "datacenter-2")).get("datastoreExists").asBoolean());
    }

    @Test
    public void vmfsDatastoreIsMadeOnALun() throws Exception {
        complete(session, json(200, call("POST", "/2.0/admin/create/datastore", session, traditional("ds_checks_vmfs",
                "VMFS", SAN_SVM_ID, "ISCSI", "domain-c7", 4096,
                "\"vmfsFileSystem\": \"VMFS6\", \"spaceReserve\": \"Thick\", \"aggrName\": \"aggr1_node02\""))));
        Datastore ds = inVCenter("ds_checks_vmfs");
        assertEquals("VMFS", ds.getSummary().getType());
        assertEquals("[host-12, host-9]", hosts(ds).toString());
        JsonNode lun = json(200, call("GET", "/2.0/admin/datastore/lunDetails?datastoreMoref=" + ds.getMOR().getVal(),
                session, null));
        // Both the volume and the LUN carry the datastore's name, giving a path of the form
        // /vol/name/name.
        assertEquals("/vol/ds_checks_vmfs/ds_checks_vmfs", lun.get("lunPath").asText());
        // LUN capacity in bytes matches the 4096 MB requested.
        assertEquals(4096 * MB, lun.get("lunCapacity").asLong());

        json(200, call("DELETE", "/2.0/admin/datastore?datastore-moref=" + ds.getMOR().getVal() + "&force-delete=false",
                session, null));
        assertNull(inVCenter("ds_checks_vmfs"));
    }

    @Test
    public void vvolDatastoreOfANewFlexVolIsMountedOnMoreHosts() throws Exception {
        // True only when this call enabled the provider; the finally block disables it only then.
        boolean enabledVp = StorageSupport.enableVp(session);
        // The profile is created first because the request names it by name as defaultSCP and by
        // id for the new FlexVol; it is deleted in the finally block.
        long profile = json(200, call("POST", "/2.0/admin/storage-capability-profile", session,
                "{\"name\": \"DatastoreChecksGold\", \"capabilities\": {\"protocol\": \"NFS\", \"platformType\": \"FAS\","
                + " \"spaceEfficiency\": \"Thin\"}}")).get("id").asLong();
        try {
            complete(session, json(200, call("POST", "/2.0/admin/create/datastore", session,
                    "{\"vvolDatastoreRequest\": {\"name\": \"vvol_checks\", \"protocol\": \"NFS\", \"clusterIp\": \""
                    + StorageSupport.CLUSTER_ADDRESS + "\", \"vserverName\": \"svm-nfs\", \"defaultSCP\":"
                    + " \"DatastoreChecksGold\", \"targetMoref\": \"host-9\", \"newFlexibleVolumes\": [{\"volumeName\":"
                    + " \"vvol_checks_fv\", \"sizeInMB\": 2048, \"aggrName\": \"aggr1_node01\", \"profileId\": " + profile
                    + "}]}}")));
            Datastore ds = inVCenter("vvol_checks");
            String moref = ds.getMOR().getVal();
            assertEquals("VVOL", ds.getSummary().getType());
            // The datastore's capacity equals the single 2048 MB FlexVol it was made from.
            assertEquals(2048 * MB, ds.getSummary().getCapacity());

            JsonNode listed = json(200, call("GET", "/2.0/admin/datastore?datastoreMorefs=" + moref, session, null,
                    "datastore-type", "vvol")).get("vvolDatastoreList").get(0);
            assertEquals("vvol_checks_fv", listed.get("flexvols").get(0).get("name").asText());
            assertEquals(StorageSupport.CLUSTER_NAME, listed.get("storageName").asText());

            // host-12 must be offered as mountable before the mount request, since the datastore
            // was created on host-9 alone.
            assertTrue(call("GET", "/2.0/admin/datastore/mountableHosts", session, null, "datastore-moref", moref)
                    .body.contains("host-12"));
            complete(session, json(200, call("PUT", "/2.0/admin/datastore/mount-on-additional-hosts", session,
                    "{\"datastoreMoref\": \"" + moref + "\", \"datastoreType\": \"vvol\", \"hostMoref\": [\"host-12\"]}")));
            assertEquals("[host-12, host-9]", hosts(ds).toString());

            // The VVol datastore is deleted through a different endpoint from the traditional
            // ones.
            json(200, call("DELETE", "/2.0/hosts/datastores/" + moref, session, null));
            assertNull(inVCenter("vvol_checks"));
        } finally {
            // Runs even when an assertion fails, so the profile does not linger into later runs.
            json(200, call("DELETE", "/2.0/storage/capability-profiles/" + profile, session, null));
            if (enabledVp) {
                VasaProviderSupport.disableVp(session);
            }
        }
    }

    @Test
    public void provisioningRequestsAreChecked() throws Exception {
        // DatastoreController's own checks of the request
        String msg = json(500, call("POST", "/2.0/admin/create/datastore", session, nfs("ds_x", "ISCSI", "domain-c7", 2048)))
                .get("errorMessage").asText();
        assertEquals(MsgKey.SS_PROVISIONING_INVALID_NFS_PROTOCOL.localize(), msg);
        // A long name is rejected with the localized invalid-name message.
        assertEquals(MsgKey.DATATSORE_NAME_INVALID.localize(), json(500, call("POST", "/2.0/admin/create/datastore",
                session, nfs("ds_0123456789012345678901234567890123456789", "NFS", "domain-c7", 2048)))
                .get("errorMessage").asText());
        // 512 MB is rejected with the minimum-size code.
        assertEquals(NvpfApplicationErrorCodes.MinimumDSSize.errorCodeLevel(), json(500, call("POST",
                "/2.0/admin/create/datastore", session, nfs("ds_x", "NFS", "domain-c7", 512))).get("errorCode").asLong());
        // A target host that the inventory lacks.
        assertEquals(NvpfApplicationErrorCodes.InvalidTargetMoref.errorCodeLevel(), json(500, call("POST",
                "/2.0/admin/create/datastore", session, nfs("ds_x", "NFS", "host-999", 2048))).get("errorCode").asLong());
        // where on the storage: an SVM not added, an aggregate the cluster lacks, a name a volume has
        assertEquals(NvpfApplicationErrorCodes.InvalidSVMId.errorCodeLevel(), json(500, call("POST",
                "/2.0/admin/create/datastore", session, nfsOn("ds_x", "no-such-svm", "aggr1_node01", "NFS", "domain-c7",
                2048))).get("errorCode").asLong());
        assertEquals(NvpfApplicationErrorCodes.InvalidAggregate.errorCodeLevel(), json(500, call("POST",
                "/2.0/admin/create/datastore", session, nfsOn("ds_x", NFS_SVM_ID, "aggr9", "NFS", "domain-c7", 2048)))
                .get("errorCode").asLong());
        assertEquals(NvpfApplicationErrorCodes.ValidateLunVolume.errorCodeLevel(), json(500, call("POST",
                "/2.0/admin/create/datastore", session, nfs("vol_nfs_01", "NFS", "domain-c7", 2048))).get("errorCode").asLong());
        // This endpoint answers 400, unlike the 500 of the other checks, and only the status is
        // checked.
        json(400, call("POST", "/2.0/hosts/datastores", session, "{\"name\": \"v\", \"dataStoreType\": \"XYZ\","
                + " \"protocol\": \"NFS\", \"clusterIp\": \"x\", \"vserverName\": \"x\", \"defaultSCP\": \"x\","
                + " \"targetMoref\": \"host-9\", \"flexVolSCPMap\": {\"a\": \"x\"}}"));
        // An unknown datastore-type on the listing is rejected with the unsupported-type code.
        assertEquals(NvpfApplicationErrorCodes.UnsupportedDatastoreTypeError.errorCodeLevel(), json(500, call("GET",
                "/2.0/admin/datastore", session, null, "datastore-type", "bogus")).get("errorCode").asLong());

        // the standalone host runs ESXi 6.0 (no VMFS 6) and its license lacks FCP
        JsonNode licensing = json(500, call("POST", "/2.0/admin/create/datastore", session, traditional("ds_x",
                "VMFS", SAN_SVM_ID, "ISCSI", "host-16", 2048,
                "\"vmfsFileSystem\": \"VMFS6\", \"spaceReserve\": \"Thick\", \"aggrName\": \"aggr1_node02\"")));
        // The whole request fails with the licence error code, and its first message names the
        // standalone host.
        assertEquals(NvpfApplicationErrorCodes.GetLicenceError.errorCodeLevel(), licensing.get("errorCode").asLong());
        assertTrue(licensing.toString(), licensing.get("errorMessageList").get(0).asText().contains("esx-03.lab.local"));
        // The moref is given as type and value joined by a colon.
        JsonNode errors = json(200, call("GET", "/2.0/admin/datastore/license-errors", session, null, "moref",
                "HostSystem:host-16")).get("licensingErrors");
        // Exactly one FCP message and no NFS messages for the standalone host.
        assertEquals(1, errors.get("hostWithFCPLicensingErrors").get("provisioningMessage").size());
        assertEquals(0, errors.get("hostWithNFSLicensingErrors").get("provisioningMessage").size());
        // A datacenter that does not exist gives the invalid-moref code.
        assertEquals(NvpfApplicationErrorCodes.InvalidMorefException.errorCodeLevel(), json(500, call("GET",
                "/2.0/admin/datastore/license-errors", session, null, "moref", "Datacenter:datacenter-99"))
                .get("errorCode").asLong());

        // an unknown datastore, and no session
        assertEquals(NvpfApplicationErrorCodes.NoMatchingDatastoreMorefFoundError.errorCodeLevel(), json(500, call("GET",
                "/2.0/admin/datastore/resize-info?datastore-moref=datastore-999", session, null)).get("errorCode").asLong());
        // Without a session the call is refused with 401.
        json(401, call("GET", "/2.0/admin/datastore/provisioning/status", null, null));
    }
}
