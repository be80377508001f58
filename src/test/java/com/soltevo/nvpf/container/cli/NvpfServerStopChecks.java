/*
 * Stops the shared server and checks everything that should end with it: the started marker, the
 * HTTPS port and the SOAP endpoint's own port. Finally, the CLI's unregister must leave neither
 * extension key on the vCenter stub. running() comes first, so the stop acts on a fully started
 * server even when this class runs by itself.
 */
package com.soltevo.nvpf.container.cli;

import static com.soltevo.nvpf.container.cli.NvpfServerStartChecks.DESCRIPTOR;
import static com.soltevo.nvpf.container.cli.NvpfServerStartChecks.HTML5_KEY;
import static com.soltevo.nvpf.container.cli.NvpfServerStartChecks.KEY;
import static com.soltevo.nvpf.container.cli.ServerUnderTest.extensions;
import static com.soltevo.nvpf.container.cli.ServerUnderTest.get;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.net.URL;

import org.junit.BeforeClass;
import org.junit.Test;

/** vsc_server stop, last in the suite NvpfServerFacadeTest: nothing can use the server after it. */
public class NvpfServerStopChecks {

    @BeforeClass
    public static void running() throws Exception {
        ServerUnderTest.running();
    }

    @Test
    public void stopEndsJettyAndRemovesStartedMarker() throws Exception {
        // The SOAP URL is read from the wsPublisher servlet's init parameter before stopping,
        // while the web app still holds that servlet.
        URL soap = new URL(ServerUnderTest.servlet("wsPublisher").getServletConfig().getInitParameter("serviceUrl"));
        ServerUnderTest.facade.stop();
        assertFalse(new File("etc/server.started").exists());
        try {
            get(DESCRIPTOR, new StringBuilder());
            fail("still answering");
        } catch (IOException expected) {
        }
        // the SOAP API's own HTTPS server ends with it
        try {
            // A refused connection throws IOException; a successful connect means the port still
            // listens.
            new Socket(soap.getHost(), soap.getPort()).close();
            fail("the SOAP API still listens");
        } catch (IOException expected) {
        }
        // what it registered is what vsc vsphere unregister removes
        NvpfMainTest.vsc("", "vsphere", "unregister");
        assertNull(extensions().findExtension(KEY));
        assertNull(extensions().findExtension(HTML5_KEY));
    }
}
