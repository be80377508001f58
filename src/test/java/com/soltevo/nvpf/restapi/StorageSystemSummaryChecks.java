/*
 * Checks the summary endpoints for the seed's cluster by comparing each count in the
 * associated-objects summary with the matching list endpoint and with the seed's known contents.
 * The class setup registers the cluster and keeps addCluster's boolean, and the teardown removes
 * the cluster only when that boolean is true. The cluster id is looked up by name inside the test
 * rather than kept from setup, because the setup keeps only that boolean. An unknown id is checked
 * on the related-host endpoint.
 */
package com.soltevo.nvpf.restapi;

import static com.soltevo.nvpf.restapi.RestApi.call;
import static com.soltevo.nvpf.restapi.RestApi.json;
import static com.soltevo.nvpf.restapi.StorageSupport.CLUSTER_NAME;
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
 * StorageSystemSummaryController: what belongs to the seed's cluster (its datastores in the vCenter
 * stand-in, network interfaces, the VMs on those datastores and the hosts that mount them), each
 * count agreeing with its list; an unknown id refused.
 */
public class StorageSystemSummaryChecks {

    private static String session;
    /**
     * asFound() removes the cluster only when this is true.
     */
    private static boolean clusterAdded;

    @BeforeClass
    public static void running() throws Exception {
        ServerUnderTest.running();
        session = RestApi.admin();
        clusterAdded = StorageSupport.addCluster(session);
    }

    @AfterClass
    public static void asFound() throws Exception {
        if (clusterAdded) {
            StorageSupport.removeCluster(session);
        }
    }

    @Test
    public void objectsOfAStorageSystem() throws Exception {
        String id = StorageSupport.addedId(session, CLUSTER_NAME);
        // The summary sits under storageAssociatedObjectsCount and holds both the counts and the
        // list of datastore morefs.
        JsonNode counts = json(200, call("GET", "/2.0/admin/storage-systems/summary/associated_objects/?storageObjectId="
                + id, session, null)).get("storageAssociatedObjectsCount");
        // the seed's volume vol_nfs_01 holds ds-nfs-01, its LUN lun_vmfs_01 ds-vmfs-01
        assertTrue(counts.toString(), counts.get("datastoreMoref").toString().contains("\"datastore-20\""));
        assertTrue(counts.toString(), counts.get("datastoreMoref").toString().contains("\"datastore-21\""));
        // The total must equal the NFS count plus the VMFS count, whatever the split between them.
        assertEquals(counts.get("nfsDatastoresCount").asInt() + counts.get("vmfsDatastoresCount").asInt(),
                counts.get("datastoresCount").asInt());

        JsonNode interfaces = json(200, call("GET", "/2.0/admin/storage-systems/networkInterfaces?storageObjectId=" + id,
                session, null));
        // The cluster-level interface list reports its length as recordsCount, which must equal
        // the summary's networkInterfacesCount.
        assertEquals(counts.get("networkInterfacesCount").asInt(), interfaces.get("recordsCount").asInt());
        // Asked with the NFS SVM's id instead, the same endpoint returns only that SVM's single
        // interface.
        JsonNode svmInterfaces = json(200, call("GET", "/2.0/admin/storage-systems/networkInterfaces?storageObjectId="
                + StorageSupport.addedId(session, NFS_SVM), session, null)).get("networkInterfaces");
        assertEquals(1, svmInterfaces.size());
        assertEquals(NFS_SVM, svmInterfaces.get(0).get("vserverName").asText());

        // its VMs are those on ds-nfs-01 and ds-vmfs-01 (not web-vm-01 of svm-direct-01's ds-pod-01),
        // each as the vCenter stand-in holds it, and its hosts those that mount them (not esx-03)
        JsonNode vms = json(200, call("GET", "/2.0/admin/storage-systems/virtualMachines?storageObjectId=" + id, session, null));
        // Both the list's recordCount and the summary's virtualMachinesCount give 2, the VMs on
        // the cluster's two datastores.
        assertEquals(2, vms.get("recordCount").asInt());
        assertEquals(2, counts.get("virtualMachinesCount").asInt());
        // The list comes in a fixed order, app-vm-01 then db-vm-01; 64424509440 bytes committed is
        // 60 GiB (60 × 1073741824).
        JsonNode app = vms.get("virtualMachines").get(0);
        assertEquals("app-vm-01", app.get("name").asText());
        assertEquals("poweredOn", app.get("powerState").asText());
        assertEquals(64424509440L, app.get("committedCapacity").asLong());
        assertEquals("esx-01.lab.local", app.get("hostName").asText());
        assertEquals("db-vm-01", vms.get("virtualMachines").get(1).get("name").asText());
        // Each entry nests the host under a second hostDetails key, and the two hosts come in the
        // order esx-01, esx-02.
        JsonNode hosts = json(200, call("GET", "/2.0/admin/storage-systems/related-host?storageObjectId=" + id, session, null));
        assertEquals(2, hosts.get("recordCount").asInt());
        assertEquals(2, counts.get("esxiHostCount").asInt());
        assertEquals("esx-01.lab.local", hosts.get("hostDetails").get(0).get("hostDetails").get("name").asText());
        assertEquals("esx-02.lab.local", hosts.get("hostDetails").get(1).get("hostDetails").get("name").asText());
    }

    @Test
    public void anUnknownIdIsRefused() throws Exception {
        // Here an unknown id is a 500, unlike the 400 of the cluster read, but it carries the same
        // controller-not-found code and a message naming the id.
        JsonNode unknown = json(500, call("GET", "/2.0/admin/storage-systems/related-host?storageObjectId=no-such-id",
                session, null));
        assertEquals(NvpfApplicationErrorCodes.ControllerNotFoundException.errorCodeLevel(), unknown.get("errorCode").asLong());
        assertEquals(MsgKey.STORAGE_SYSTEM_NOT_FOUND.localize("no-such-id"), unknown.get("errorMessage").asText());
    }
}
