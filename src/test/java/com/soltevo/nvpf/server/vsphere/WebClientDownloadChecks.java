/*
 * Fetches the web client bundle over HTTPS and checks that it is served as a vsc.zip attachment
 * whose first entry is plugin-package.xml with the expected id and version. It then checks that a
 * POST to the same path is answered with 500 and an invalid-request-type message.
 */
package com.soltevo.nvpf.server.vsphere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.soltevo.nvpf.container.cli.ServerUnderTest;

import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.net.ssl.HttpsURLConnection;

import org.apache.commons.io.IOUtils;
import org.junit.Test;

/**
 * WebClientDownloadRequestHandler at the URL the web client extension is registered with: vsc.zip
 * of the web app's folder as an attachment, a zip holding plugin-package.xml; a POST refused.
 */
public class WebClientDownloadChecks {

    private static final String BUNDLE = "/vsc/webclient_deployment_bundle";

    @Test
    public void clientPackageDownloadedAndPostRefused() throws Exception {
        ServerUnderTest.running();
        // connect hands back the open connection, so the response stream can be read directly as a
        // zip.
        HttpsURLConnection download = ServerUnderTest.connect("GET", BUNDLE);
        assertEquals(200, download.getResponseCode());
        assertEquals("attachment;filename=\"vsc.zip\"", download.getHeaderField("Content-Disposition"));
        ZipInputStream zip = new ZipInputStream(download.getInputStream());
        try {
            // Only the first entry is read, so plugin-package.xml must come first in the archive.
            ZipEntry entry = zip.getNextEntry();
            assertEquals("plugin-package.xml", entry.getName());
            // ZipInputStream ends its stream at the end of the current entry, so this reads
            // plugin-package.xml alone.
            assertTrue(IOUtils.toString(zip, "UTF-8").contains("id=\"com.netapp.nvpf\" version=\"1.0\""));
        } finally {
            zip.close();
        }

        // request returns the status and the body, so the text of the refused POST can be checked.
        ServerUnderTest.Response post = ServerUnderTest.request("POST", BUNDLE, "{}", null);
        assertEquals(500, post.status);
        assertTrue(post.body, post.body.contains("Invalid request type (POST)"));
    }
}
