/*
 * Walks the NFS VAAI plug-in endpoints in order in a single test. Before any upload, the version
 * request fails and an upload under a wrong name is refused. An upload under the controller's own
 * file name is then stored byte for byte at VIB, and its version is read back. The host list is
 * checked before and after patching host-9, and a second patch of host-9 is refused as
 * incompatible. Setup points the system property standin.vaai.file at VIB, and teardown clears it.
 */
package com.soltevo.nvpf.restapi;

import static com.soltevo.nvpf.restapi.RestApi.call;
import static com.soltevo.nvpf.restapi.RestApi.json;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.container.cli.ServerUnderTest;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.restapi.controllers.plugin.NfsPluginController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * NfsPluginController against the services stand-in: no plug-in before one is uploaded, a file of
 * another name refused, the .vib stored (in target/, standin.vaai.file) with its version read from
 * it, the hosts that can take it, one host patched and then no longer among them.
 */
public class NfsPluginChecks {

    /**
     * Where the server is told to store the upload; the test reads it back and compares the bytes.
     */
    private static final File VIB = new File("target/services-stub/nfs-vaai-plugin.vib");
    /**
     * The bytes the test uploads; the descriptor inside names version 1.1.2-3, which the version
     * endpoint must report.
     */
    private static final byte[] CONTENT = "!<arch>\ndescriptor.xml/  <vib><name>SoltevoNasPlugin</name><version>1.1.2-3</version></vib>\n"
            .getBytes(StandardCharsets.US_ASCII);
    private static String session;

    @BeforeClass
    public static void running() throws Exception {
        ServerUnderTest.running();
        session = RestApi.admin();
        // Cleared again in settingsAsFound, so later classes do not see the property.
        System.setProperty("standin.vaai.file", VIB.getPath());
    }

    @AfterClass
    public static void settingsAsFound() {
        System.clearProperty("standin.vaai.file");
    }

    /** The one file name the controller takes (its NFS_VAAI_FILE_NAME). */
    private static String vibName() throws Exception {
        // Reads the private field by reflection from the controller bean in the running web
        // context, so the test always uploads under the name the controller checks.
        Field name = NfsPluginController.class.getDeclaredField("NFS_VAAI_FILE_NAME");
        name.setAccessible(true);
        return (String) name.get(ServerUnderTest.webAppContext().getBean(NfsPluginController.class));
    }

    private static String upload(String name) {
        // The content travels Base64-encoded inside JSON; the name is inserted without escaping.
        return "{\"fileName\": \"" + name + "\", \"fileContent\": \"" + Base64.getEncoder().encodeToString(CONTENT) + "\"}";
    }

    @Test
    public void pluginIsUploadedAndHostsPatched() throws Exception {
        // This must come before the successful upload below, which is what makes the version
        // readable.
        assertEquals(NvpfApplicationErrorCodes.NfsVibPluginFileError.errorCodeLevel(), json(500, call("GET",
                "/2.0/admin/plugin/nfs_vaai/version", session, null)).get("errorCode").asLong());
        // Any name other than the controller's is refused with 500 and the file-name message,
        // before anything is stored.
        assertEquals(MsgKey.PLUGIN_NFSVAAI_VIB_FILENAME_ERROR.localize(), json(500, call("POST",
                "/2.0/admin/plugin/nfs_vaai/upload", session, upload("Other.vib"))).get("errorMessage").asText());

        assertTrue(json(200, call("POST", "/2.0/admin/plugin/nfs_vaai/upload", session, upload(vibName())))
                .get("fileUploadSuccess").asBoolean());
        assertArrayEquals(CONTENT, Files.readAllBytes(VIB.toPath()));
        assertEquals("1.1.2-3", json(200, call("GET", "/2.0/admin/plugin/nfs_vaai/version", session, null))
                .get("version").asText());

        // The raw body is searched for quoted morefs, so host-9 cannot match inside a longer id
        // such as host-99.
        String hosts = call("GET", "/2.0/admin/plugin/hosts", session, null).body;
        assertTrue(hosts, hosts.contains("\"host-9\"") && hosts.contains("\"host-12\""));
        JsonNode patched = json(200, call("PUT", "/2.0/admin/plugin/nfs_vaai/patch/hosts/", session,
                "{\"hostsMoref\": [\"host-9\"]}"));
        // After patching, host-9 drops out of the list of hosts that can take the plug-in.
        assertTrue(patched.get("isPatchedSuccess").asBoolean());
        hosts = call("GET", "/2.0/admin/plugin/hosts", session, null).body;
        assertFalse(hosts, hosts.contains("\"host-9\""));
        // Patching the same host again answers 500 with the incompatible-host message localized
        // for that moref.
        assertEquals(MsgKey.HOST_PATCH_INCOMPATIBLE.localize("host-9"), json(500, call("PUT",
                "/2.0/admin/plugin/nfs_vaai/patch/hosts/", session, "{\"hostsMoref\": [\"host-9\"]}"))
                .get("errorMessage").asText());
    }
}
