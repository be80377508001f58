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
 * ReportsController: the datastore and VM reports of both versions from the vCenter stand-in's
 * seed (ds-nfs-01, app-vm-01), and the VVol reports from the performance service once it is
 * registered, of a VVol datastore and its VM added to the vCenter stand-in.
 */
public class ReportsChecks {

    /**
     * Admin session made once in running() and shared by both tests.
     */
    private static String session;

    @BeforeClass
    public static void running() throws Exception {
        ServerUnderTest.running();
        session = RestApi.admin();
    }

    @Test
    public void datastoreAndVmReportsOfBothVersions() throws Exception {
        JsonNode v1 = json(200, call("GET", "/1.0/admin/report/datastores", session, null));
        JsonNode v2 = json(200, call("GET", "/2.0/reports/datastores", session, null));
        assertEquals(v1.get("numOfRecords"), v2.get("numOfRecords"));
        // The count matches the entries actually returned in the v1 list.
        assertEquals(v1.get("datastores").size(), v1.get("numOfRecords").asInt());
        // The same entry is looked up by name in both responses, because the lists are named
        // differently (datastores in v1, records in v2) and their order is not relied upon.
        for (JsonNode nfs : new JsonNode[] {find(v1.get("datastores"), "ds-nfs-01"), find(v2.get("records"), "ds-nfs-01")}) {
            // 420 reads at 2 ms and 180 writes at 3 ms per second
            assertEquals(600, nfs.get("iops").asLong());
            // asLong truncates a fractional value, so any latency from 2 up to but not including 3
            // passes.
            assertEquals(2, nfs.get("latency").asLong());
            assertEquals("NFS", nfs.get("type").asText());
            // 1099511627776 is 2^40.
            assertEquals(1099511627776L, nfs.get("totalCapacity").asLong());
            assertEquals(40, nfs.get("usedPercentage").asInt());
        }

        JsonNode vms = json(200, call("GET", "/1.0/admin/report/virtual-machines", session, null));
        JsonNode vmsV2 = json(200, call("GET", "/2.0/reports/virtual-machines", session, null));
        assertEquals(vms.get("numOfRecords"), vmsV2.get("numOfRecords"));
        for (JsonNode app : new JsonNode[] {find(vms.get("virtualMachines"), "app-vm-01"), find(vmsV2.get("records"), "app-vm-01")}) {
            assertEquals("poweredOn", app.get("powerState").asText());
            assertEquals("esx-01.lab.local", app.get("host").asText());
            // 64424509440 is 60 × 2^30.
            assertEquals(64424509440L, app.get("committedCapacity").asLong());
            assertEquals(864000, app.get("uptime").asLong());
            assertEquals(2, app.get("latency").asLong());
        }
    }

    @Test
    public void vvolReportsFromTheRegisteredPerformanceService() throws Exception {
        // Before registerApis runs, the VVol report answers 500 with the not-configured code and
        // its localized message.
        JsonNode unregistered = json(500, call("GET", "/2.0/admin/report/vvol/datastores", session, null));
        assertEquals(NvpfApplicationErrorCodes.VvolVirtualMachineReportError.errorCodeLevel(), unregistered.get("errorCode").asLong());
        assertEquals(MsgKey.VVOL_REPORT_APIS_NOT_CONFIGURED_ERROR.localize(), unregistered.get("errorMessage").asText());

        // Both setup steps run before the try, and the finally block undoes them so other tests do
        // not see the registered APIs or the VVol datastore.
        VasaProviderSupport.registerApis(session);
        VasaProviderSupport.addVvolDatastore();
        try {
            JsonNode datastores = json(200, call("GET", "/2.0/admin/report/vvol/datastores", session, null));
            assertEquals(1, datastores.get("numOfRecords").asInt());
            JsonNode vvol = datastores.get("datastore").get(0);
            assertEquals("vvol-ds-01", vvol.get("name").asText());
            assertEquals(VasaProviderSupport.VVOL_DATASTORE, vvol.get("moRefValue").asText());
            // 322122547200 is 300 × 2^30.
            assertEquals(322122547200L, vvol.get("usedCapacity").asLong());
            assertEquals(75, vvol.get("usedPercentage").asInt());
            // A delta of 0 requires the double to match exactly.
            assertEquals(500, vvol.get("readIOPS").asDouble(), 0);
            assertEquals(300, vvol.get("writeIOPS").asDouble(), 0);
            // 800 is the sum of the 500 read and 300 write IOPS above.
            assertEquals(800, vvol.get("iops").asDouble(), 0);
            assertEquals(3, vvol.get("latency").asDouble(), 0);

            JsonNode vms = json(200, call("GET", "/2.0/admin/report/vvol/virtualMachines", session, null));
            assertEquals(1, vms.get("numOfRecords").asInt());
            JsonNode vm = vms.get("virtualMachine").get(0);
            assertEquals("vvol-vm-01", vm.get("vmName").asText());
            assertEquals(300, vm.get("vmIops").asLong());
            assertEquals(4, vm.get("vmLatency").asLong());
            assertEquals(3000, vm.get("vmThroughput").asLong());
            // 85899345920 is 80 × 2^30.
            assertEquals(85899345920L, vm.get("vmLogicalSpace").asLong());
            assertEquals(3600, vm.get("vmUptime").asLong());
            assertEquals("esx-01.lab.local", vm.get("hostName").asText());
        } finally {
            VasaProviderSupport.removeVvolDatastore();
            VasaProviderSupport.unregisterApis(session);
        }
    }

    /**
     * Linear search on each entry's "name"; when nothing matches, the AssertionError carries the
     * whole list, so the failure shows what the server returned.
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
