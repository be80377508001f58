/*
 * Checks the VASA provider's space thresholds endpoint. The setup first confirms that a GET is
 * refused with VPNotEnabled, so the class expects the provider disabled at the start; it then
 * enables the provider, and the teardown disables it again. Tests write through PUT and read
 * through GET with the volume and aggregate query flags. Stored values carry over between the two
 * tests, and the refusal test's final check expects the volume pair to be 10 apart.
 */
package com.soltevo.nvpf.restapi;

import static com.soltevo.nvpf.restapi.RestApi.call;
import static com.soltevo.nvpf.restapi.RestApi.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fasterxml.jackson.databind.JsonNode;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.container.cli.ServerUnderTest;
import com.soltevo.nvpf.logging.MsgKey;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * SettingController: the VASA provider's space thresholds, set and read back with the provider
 * enabled (the VP stand-in, the Kamino stand-in keeps them), and the values the controller refuses.
 */
public class SettingChecks {

    private static final String PATH = "/2.0/admin/configuration/thresholds";
    /**
     * Admin session made in vpEnabled(), reused by the tests and by vpDisabled().
     */
    private static String session;

    @BeforeClass
    public static void vpEnabled() throws Exception {
        ServerUnderTest.running();
        session = RestApi.admin();
        // without the provider both endpoints refuse
        assertEquals(NvpfApplicationErrorCodes.VPNotEnabled.errorCodeLevel(),
                json(500, call("GET", PATH, session, null)).get("errorCode").asLong());
        // Enabled only after the refusal is seen; if the assertion above fails, this line is never
        // reached.
        VasaProviderSupport.enableVp(session);
    }

    @AfterClass
    public static void vpDisabled() throws Exception {
        VasaProviderSupport.disableVp(session);
    }

    /**
     * Builds one JSON member, not an object: thresholds("volume", 85, 95) gives "volume":
     * {"nearlyFullThreshold": 85, "fullThreshold": 95}; callers join members with ", " and wrap
     * them in braces.
     */
    private static String thresholds(String part, long nearlyFull, long full) {
        return "\"" + part + "\": {\"nearlyFullThreshold\": " + nearlyFull + ", \"fullThreshold\": " + full + "}";
    }

    @Test
    public void thresholdsSetAndReadBack() throws Exception {
        JsonNode defaults = json(200, call("GET", PATH, session, null)).get("threshold");
        // A GET without flags returns only the volume part, with a default full threshold of 90.
        assertEquals(90, defaults.get("volume").get("fullThreshold").asLong());
        assertNull(defaults.get("aggregate"));

        JsonNode set = json(200, call("PUT", PATH, session,
                "{" + thresholds("volume", 85, 95) + ", " + thresholds("aggregate", 70, 90) + "}"));
        assertEquals(MsgKey.THRESHOLD_CONFIG_SUCCESS.localize(), set.get("responseMessage").asText());
        // Sends only aggregate; the later GET shows volume stays at 85/95 and aggregate becomes
        // 75/85, so a PUT changes only the parts it names.
        json(200, call("PUT", PATH, session, "{" + thresholds("aggregate", 75, 85) + "}"));

        JsonNode both = json(200, call("GET", PATH + "?volume=true&aggregate=true", session, null)).get("threshold");
        assertEquals(85, both.get("volume").get("nearlyFullThreshold").asLong());
        assertEquals(95, both.get("volume").get("fullThreshold").asLong());
        assertEquals(75, both.get("aggregate").get("nearlyFullThreshold").asLong());
        assertEquals(85, both.get("aggregate").get("fullThreshold").asLong());
        // With only the aggregate flag, the volume member is absent.
        JsonNode aggregate = json(200, call("GET", PATH + "?aggregate=true", session, null)).get("threshold");
        assertNull(aggregate.get("volume"));
        assertEquals(85, aggregate.get("aggregate").get("fullThreshold").asLong());
        // aggregate=false with no volume flag selects no part and is refused.
        assertEquals(NvpfApplicationErrorCodes.ThresholdSelectVolumeAggregate.errorCodeLevel(),
                json(500, call("GET", PATH + "?aggregate=false", session, null)).get("errorCode").asLong());
    }

    @Test
    public void thresholdsOutOfRangeAreRefused() throws Exception {
        // Three pairs, all refused with the same code and value-limit message: a full threshold of
        // 101, a nearly-full threshold of 0, and 96/100.
        for (String refused : new String[] {thresholds("volume", 80, 101), thresholds("aggregate", 0, 90),
            thresholds("volume", 96, 100)}) {
            JsonNode error = json(500, call("PUT", PATH, session, "{" + refused + "}"));
            assertEquals(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(), error.get("errorCode").asLong());
            assertEquals(MsgKey.THRESHOLD_VALUE_LIMIT.localize(), error.get("errorMessage").asText());
        }
        // 88/90 gets past the value limit but is refused with its own message, although full
        // exceeds nearly-full by 2.
        JsonNode tooClose = json(500, call("PUT", PATH, session, "{" + thresholds("volume", 88, 90) + "}"));
        assertEquals(MsgKey.THRESHOLD_FULLTHRESHOLD_GREATER_NEARLYFULLTHRESHOLD.localize(),
                tooClose.get("errorMessage").asText());
        // nothing refused was stored
        JsonNode volume = json(200, call("GET", PATH + "?volume=true", session, null)).get("threshold").get("volume");
        // A gap of 10 is what 85/95 leaves; had a refused 88/90 been stored, the gap would be 2.
        assertEquals(volume.toString(), 10, volume.get("fullThreshold").asLong() - volume.get("nearlyFullThreshold").asLong());
    }
}
