/*
 * Compares the admin dashboard of both API versions with totals it computes itself from the
 * inventory read over the SDK at localhost, then checks the host count and the storage-system
 * status before and after adding a storage system. One admin session from the class setup serves
 * every call, and a separate viewer session shows that the totals depend on the caller. The
 * storage system added through the REST API is deleted in a finally block, so the inventory is
 * left as it was even when an assertion fails.
 */
package com.soltevo.nvpf.restapi;

import static com.soltevo.nvpf.restapi.RestApi.call;
import static com.soltevo.nvpf.restapi.RestApi.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.soltevo.nvpf.container.cli.ServerUnderTest;
import com.vmware.vijava.vim25.DatastoreSummary;
import com.vmware.vijava.vim25.mo.Datastore;
import com.vmware.vijava.vim25.mo.InventoryNavigator;
import com.vmware.vijava.vim25.mo.ManagedEntity;
import com.vmware.vijava.vim25.mo.ServiceInstance;

import java.net.URL;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * DashboardController: the performance dashboard of both versions made from the vCenter stand-in's
 * NFS and VMFS datastores and VMs as the caller sees them, the ESXi hosts, and the discovery status
 * of a storage system added (and removed again) through the REST API.
 */
public class DashboardChecks {

    /**
     * Admin session opened once in setup and shared by every call of the test; it is not logged
     * out here.
     */
    private static String session;

    @BeforeClass
    public static void running() throws Exception {
        ServerUnderTest.running();
        session = RestApi.admin();
    }

    @Test
    public void dashboardFromTheVCenterInventoryAndTheAddedStorageSystems() throws Exception {
        // Expected totals. Used is capacity minus free space, so a datastore of capacity 100 with
        // 30 free adds 70 to used and 30 to free.
        long used = 0, free = 0, hiddenFromViewer = 0;
        int count = 0;
        ServiceInstance vcenter = new ServiceInstance(new URL("https://localhost:443/sdk"), ServerUnderTest.ADMIN,
                ServerUnderTest.ADMIN_PASSWORD, true);
        for (ManagedEntity e : new InventoryNavigator(vcenter.getRootFolder()).searchManagedEntities("Datastore")) {
            DatastoreSummary summary = ((Datastore) e).getSummary();
            // The null check guards datastores without a type. Any type beginning with NFS counts,
            // while VMFS must match exactly, so other types are left out of every total and of
            // count.
            if (summary.getType() != null && (summary.getType().startsWith("NFS") || summary.getType().equals("VMFS"))) {
                used += summary.getCapacity() - summary.getFreeSpace();
                free += summary.getFreeSpace();
                count++;
                // The used space of datastore-21 is kept apart so the viewer's total can be
                // checked as the admin total minus it.
                hiddenFromViewer += "datastore-21".equals(e.getMOR().getVal()) ? summary.getCapacity() - summary.getFreeSpace() : 0;
            }
        }
        int hosts = new InventoryNavigator(vcenter.getRootFolder()).searchManagedEntities("HostSystem").length;
        // The SDK session is ended before the REST calls. The totals were read first and are
        // compared later, so the inventory must not change in between.
        vcenter.getSessionManager().logout();

        JsonNode v1 = json(200, call("GET", "/1.0/admin/dashboard", session, null)).get("data");
        JsonNode data = json(200, call("GET", "/2.0/admin/dashboard", session, null)).get("data");
        // Both API versions must report the same totals; total IOPS must equal read plus write
        // IOPS.
        for (JsonNode d : new JsonNode[] {v1, data}) {
            assertEquals(used, d.get("datastoreUsedCapacity").asLong());
            assertEquals(free, d.get("datastoreFreeCapacity").asLong());
            assertEquals(count, d.get("datastoreCapacity").get("all").get("count").asInt());
            assertEquals(d.get("readIOPS").asLong() + d.get("writeIOPS").asLong(), d.get("totalIOPS").asLong());
        }
        assertTrue(data.get("timeStamp").asLong() > 0);
        // First entries of the descending and ascending lists; the order is checked only by
        // comparing their used percentages.
        JsonNode fullest = data.get("datastoreCapacity").get("all").get("desc").get(0);
        JsonNode emptiest = data.get("datastoreCapacity").get("all").get("asc").get(0);
        assertTrue(data.toString(), fullest.get("usedPercentage").asDouble() >= emptiest.get("usedPercentage").asDouble());
        // the seed's VMs: db-vm-01 commits the most; web-vm-01 is powered off, so has no uptime
        assertEquals("db-vm-01", data.get("vmCommittedCapacity").get("desc").get(0).get("name").asText());
        assertTrue(data.get("vmCommittedCapacity").toString().contains("web-vm-01"));
        assertTrue(!data.get("vmUptime").toString().contains("web-vm-01"));
        assertEquals(864000, find(data.get("vmUptime").get("desc"), "app-vm-01").get("uptimeSeconds").asLong());
        assertEquals("esx-01.lab.local", find(data.get("vmUptime").get("desc"), "app-vm-01").get("hostName").asText());
        assertTrue(data.get("vmIOPS").get("count").asInt() > 0);

        // the viewer may not see datastore-21
        JsonNode viewer = json(200, call("GET", "/2.0/admin/dashboard", RestApi.viewer(), null)).get("data");
        assertEquals(used - hiddenFromViewer, viewer.get("datastoreUsedCapacity").asLong());

        assertEquals(hosts, json(200, call("GET", "/2.0/admin/dashboard/esxi-host", session, null)).get("totalHostCount").asInt());

        JsonNode before = json(200, call("GET", "/2.0/admin/dashboard/storage-system", session, null));
        // Taken from the dashboard read before the add, so the later check expects only the new
        // system's volumes on top of it.
        long physicalBefore = data.get("physicalUsedSpace").asLong();
        // The id of the first entry in the add response is kept for the delete in the finally
        // block.
        String id = json(200, call("POST", "/1.0/admin/storage-systems", session,
                "{\"nameOrIpAddress\": \"127.0.10.10\", \"username\": \"admin\", \"password\": \"Storage!123\", \"port\": 443}"))
                .get("storageSystems").get(0).get("id").asText();
        try {
            JsonNode status = json(200, call("GET", "/2.0/admin/dashboard/storage-system", session, null));
            // The counts are compared with the values read before the add, so clusters or SVMs
            // already present do not affect the check.
            assertEquals(before.get("clusterCount").asInt() + 1, status.get("clusterCount").asInt());
            // cluster-01's two SVMs, discovered as normal: no issue to show
            assertEquals(before.get("svmsCount").asInt() + 2, status.get("svmsCount").asInt());
            assertEquals(before.get("clusterIssues"), status.get("clusterIssues"));
            assertEquals(0, status.get("unknownstoragecount").asInt());
            // its volumes' used space (vol_nfs_01 and vol_san_01 of the services seed)
            assertEquals(physicalBefore + 439804651111L + 214748364800L, json(200, call("GET", "/2.0/admin/dashboard",
                    session, null)).get("data").get("physicalUsedSpace").asLong());
        } finally {
            // The id goes as the controllerId query parameter; this runs whether or not the
            // assertions above passed.
            json(200, call("DELETE", "/1.0/admin/storage-systems", session, null, "controllerId", id));
        }
    }

    /**
     * Linear scan by name. A miss throws AssertionError with the whole list in the message instead
     * of returning null, so a missing entry fails the test where it is looked up.
     */
    private static JsonNode find(JsonNode list, String name) {
        for (JsonNode entry : list) {
            if (name.equals(entry.get("name").asText())) {
                return entry;
            }
        }
        throw new AssertionError(name + " not in " + list);
    }
}
