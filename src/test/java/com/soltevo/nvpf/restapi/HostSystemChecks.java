/*
 * Drives one ESXi host, host-16, through the host endpoints in a single test whose steps depend on
 * their order. It first reads the host's starting details, then takes the recommended values for
 * version 6.7.0, and then applies settings and compares the outcome with those values. Next it
 * turns monitoring off and on and watches the status type change. The helper and the test share
 * the admin session from setup. The error cases check the codes for an unsupported version and an
 * unknown moref.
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

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * HostSystemController against the services stand-in: an ESXi host's details (from the vCenter
 * stand-in and the settings the service applied), the recommended values, the recommended
 * settings applied, and monitoring turned off and on; an unknown host and an unsupported version
 * refused.
 */
public class HostSystemChecks {

    private static String session;

    @BeforeClass
    public static void running() throws Exception {
        ServerUnderTest.running();
        session = RestApi.admin();
    }

    /**
     * Takes the first entry of hostFullDetails for the moref and expects status 200, so it is only
     * for hosts that exist.
     */
    private static JsonNode details(String moref) throws Exception {
        return json(200, call("GET", "/2.0/admin/esx/host-details?moref=" + moref, session, null))
                .get("hostFullDetails").get(0);
    }

    @Test
    public void detailsSettingsAndMonitoringOfAHost() throws Exception {
        JsonNode host = details("host-16");
        assertEquals("esx-03.lab.local", host.get("name").asText());
        assertEquals("6.0.0", host.get("version").asText());
        // These starting values hold only before the settings PUT further down has run against
        // this host.
        assertFalse(host.get("nfsSettings").asBoolean());
        assertEquals(8, host.get("currentNfsSettings").get("maxVolumes").asInt());

        JsonNode recommended = json(200, call("GET", "/2.0/admin/host-recommended-values?version=6.7.0", session, null))
                .get("esxHostRecommendedValues").get(0);
        // Kept so that the value the PUT applies can be compared with the recommended one.
        int maxVolumes = recommended.get("nfsSettings").get("maxVolumes").asInt();
        // A request for version 5.5.0 fails with 500 and the GetRecommendedHostSettings code
        // rather than with an empty list.
        assertEquals(NvpfApplicationErrorCodes.GetRecommendedHostSettings.errorCodeLevel(), json(500, call("GET",
                "/2.0/admin/host-recommended-values?version=5.5.0", session, null)).get("errorCode").asLong());

        // The body asks for adapterSettings, which shows up in the answer as qFullSettings true;
        // mpioSettings, sent as false, stays false.
        JsonNode applied = json(200, call("PUT", "/2.0/admin/esxi-hosts/settings", session,
                "{\"hostMorefs\": [\"host-16\"], \"nfsSettings\": true, \"mpioSettings\": false,"
                + " \"adapterSettings\": true}")).get("hostFullDetails").get(0);
        assertTrue(applied.get("nfsSettings").asBoolean());
        assertTrue(applied.get("qFullSettings").asBoolean());
        assertFalse(applied.get("mpioSettings").asBoolean());
        // The applied maxVolumes equals the value recommended for 6.7.0, although the host reports
        // version 6.0.0.
        assertEquals(maxVolumes, applied.get("currentNfsSettings").get("maxVolumes").asInt());
        assertEquals(recommended.get("qFullSettings").get("qFullThreshold").asInt(),
                details("host-16").get("currentQFullSettings").get("qFullThreshold").asInt());

        String monitoring = "/2.0/admin/esx/host-monitoring";
        // Monitoring is switched through the host-moref and disable-host-monitoring headers. While
        // it is off, the status type reads unknown; switching it back on restores normal, so the
        // false call must follow the true one.
        assertTrue(json(200, call("PUT", monitoring, session, null, "host-moref", "host-16",
                "disable-host-monitoring", "true")).get("hostMonitoringDisabled").asBoolean());
        assertEquals("unknown", details("host-16").get("status").get("type").asText());
        assertFalse(json(200, call("PUT", monitoring, session, null, "host-moref", "host-16",
                "disable-host-monitoring", "false")).get("hostMonitoringDisabled").asBoolean());
        assertEquals("normal", details("host-16").get("status").get("type").asText());

        // An unknown moref answers 500 with GetHostDetails instead of an empty hostFullDetails.
        assertEquals(NvpfApplicationErrorCodes.GetHostDetails.errorCodeLevel(), json(500, call("GET",
                "/2.0/admin/esx/host-details?moref=host-999", session, null)).get("errorCode").asLong());
    }
}
