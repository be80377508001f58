/*
 * Walks the VVol dashboard through three states in order: refused with the VP-not-enabled code,
 * refused as not configured once the provider is enabled, and answered once the API services are
 * registered and a VVol datastore with a VM is in the inventory. The expected metrics follow from
 * the figures VasaProviderSupport writes into that inventory. The finally block removes the
 * inventory entries, unregisters the services when they are registered, and disables the provider,
 * even when an assertion fails midway.
 */
package com.soltevo.nvpf.restapi;

import static com.soltevo.nvpf.restapi.RestApi.call;
import static com.soltevo.nvpf.restapi.RestApi.json;
import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.container.cli.ServerUnderTest;
import com.soltevo.nvpf.logging.MsgKey;

import org.junit.Test;

/**
 * VVolDashboardController: refused until the VASA provider is enabled and the performance service
 * registered, then the VVol datastore and VM added to the vCenter stand-in, read through it.
 */
public class VVolDashboardChecks {

    private static final String PATH = "/2.0/admin/vvol/vvol-dashboard";

    @Test
    public void vvolDashboardOnceTheProviderAndItsPerformanceServiceAreThere() throws Exception {
        // The server and the session are set up inside this single test rather than in a class
        // hook.
        ServerUnderTest.running();
        String session = RestApi.admin();
        assertEquals(NvpfApplicationErrorCodes.VPNotEnabled.errorCodeLevel(),
                json(500, call("GET", PATH, session, null)).get("errorCode").asLong());
        VasaProviderSupport.enableVp(session);
        // From here on the provider is enabled, so the finally block has to disable it again.
        try {
            JsonNode notConfigured = json(500, call("GET", PATH, session, null));
            assertEquals(MsgKey.VVOL_DASHBORAD_APIS_NOT_CONFIGURED_ERROR.localize(), notConfigured.get("errorMessage").asText());

            // The registration and the added datastore together make the dashboard answer 200.
            VasaProviderSupport.registerApis(session);
            VasaProviderSupport.addVvolDatastore();
            JsonNode metric = json(200, call("GET", PATH, session, null)).get("performanceMetric");
            assertEquals(VasaProviderSupport.APIS_HOST, metric.get("datasourceIp").asText());
            // Used space is capacity minus free: 429496729600 − 107374182400 = 322122547200, that
            // is 400 GiB − 100 GiB = 300 GiB.
            assertEquals(322122547200L, metric.get("datastoreUsed").asLong());
            assertEquals(107374182400L, metric.get("datastoreFree").asLong());
            // 800 IOPS is the datastore's 500 reads plus 300 writes per second.
            assertEquals(800, metric.get("iops").asDouble(), 0);
            assertEquals(1, metric.get("datastoreCapacity").get("all").get("count").asInt());
            assertEquals("vvol-ds-01", metric.get("datastoreLatency").get("all").get("desc").get(0).get("name").asText());
            // A latency of 3 is the mean of the datastore's 2 ms read and 4 ms write latencies.
            assertEquals(3, metric.get("datastoreLatency").get("all").get("desc").get(0).get("value").asDouble(), 0);
            // The read list carries only the datastore's 500 reads per second.
            assertEquals(500, metric.get("readIOPSList").get(0).get("value").asDouble(), 0);
            JsonNode vm = metric.get("vmUptime").get("desc").get(0);
            assertEquals(VasaProviderSupport.VVOL_VM, vm.get("moref").asText());
            // 3600 seconds is the hour the added VM has been powered on.
            assertEquals(3600, vm.get("uptimeSeconds").asLong());
            // A throughput of 3000 is the VM's 2000 KB/s read plus 1000 KB/s write.
            assertEquals(3000, metric.get("vmThroughput").get("desc").get(0).get("value").asDouble(), 0);
        } finally {
            VasaProviderSupport.removeVvolDatastore();
            // Unregistering only when apis-credentials answers 200 keeps the cleanup from failing
            // when the test stopped before registration.
            if (call("GET", "/2.0/admin/vvol/apis-credentials", session, null).status == 200) {
                VasaProviderSupport.unregisterApis(session);
            }
            // The provider is disabled last, after the steps that needed it enabled.
            VasaProviderSupport.disableVp(session);
        }
    }
}
