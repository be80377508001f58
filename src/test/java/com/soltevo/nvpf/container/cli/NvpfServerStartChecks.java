/*
 * Drives the shared server's start-up in three phases that JUnit runs in name order, all on one
 * server that ServerUnderTest starts once per JVM. The @BeforeClass starts it with no stored
 * credential, and test a watches it retry. Test b stores the credential through the CLI, then
 * checks the state messages appear in order and that the extensions are registered. Test c lowers
 * the version the vCenter stub reports, checks that validation refuses it and that registering
 * removes the extension, then raises the version and registers again. Later phases rely on earlier
 * ones: b leaves the server running, and c ends with the extension registered.
 */
package com.soltevo.nvpf.container.cli;

import static com.soltevo.nvpf.container.cli.ServerUnderTest.ADMIN;
import static com.soltevo.nvpf.container.cli.ServerUnderTest.ADMIN_PASSWORD;
import static com.soltevo.nvpf.container.cli.ServerUnderTest.count;
import static com.soltevo.nvpf.container.cli.ServerUnderTest.extensions;
import static com.soltevo.nvpf.container.cli.ServerUnderTest.get;
import static com.soltevo.nvpf.container.cli.ServerUnderTest.log;
import static com.soltevo.nvpf.container.cli.ServerUnderTest.setStandInVersion;
import static com.soltevo.nvpf.container.cli.ServerUnderTest.state;
import static com.soltevo.nvpf.container.cli.ServerUnderTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.soltevo.nvpf.container.vsphere.ServiceInstanceProvider;
import com.soltevo.nvpf.container.vsphere.UnsupportedVersionException;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.server.vsphere.VSphereCredentialServiceImpl;
import com.soltevo.nvpf.subplugin.tools.VSphereExtensionConstants;
import com.vmware.vijava.vim25.Extension;

import java.io.File;
import java.net.URL;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * vsc_server through NvpfServerFacade and the real container context (beanRefContext.xml), on a free
 * port, against the vCenter stand-in, with one sub-plugin (subplugins/demo.war); phases in name order:
 * waiting for the vCenter credential, running, refusing a vCenter below 5.5.0. First in the suite
 * NvpfServerFacadeTest (the server is one per JVM); NvpfServerStopChecks stops it at the end.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NvpfServerStartChecks {

    /**
     * Package-visible so that NvpfServerStopChecks can check that both keys are gone after
     * unregistering.
     */
    static final String KEY = VSphereExtensionConstants.EXTENSION_KEY;
    static final String HTML5_KEY = VSphereExtensionConstants.HTML5_EXTENSION_KEY + ".vsch5";
    static final String DESCRIPTOR = "/vsc/vSphereExtensionDescriptor.xml";
    /**
     * The state names in the order b expects their messages to appear in the captured log.
     */
    private static final String[] STATES = {"BOOTING", "LISTENING", "CONFIGURING", "DEPLOYING", "REGISTERING", "RUNNING"};

    @BeforeClass
    public static void startWithoutCredential() throws Exception {
        // Returns once the server logs LISTENING; later calls return at once, or rethrow the first
        // start's failure.
        ServerUnderTest.start();
    }

    @Test
    public void a_withoutCredentialKeepsWaitingAndDescriptorIs503() throws Exception {
        // Waits, polling every 100 ms for up to 30 s, until the credential error has been logged
        // at least twice. This proves the server keeps retrying rather than giving up after one
        // try; ServerUnderTest sets nvpf.vsphere.cred.retry.wait to 1, which lets the second error
        // come soon.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count(MsgKey.ERROR_VSPHERE_CREDENTIAL_NOT_SET.localize()) >= 2;
            }
        });
        assertFalse(ServerUnderTest.server.isRunning());
        // Without a credential the server never gets as far as CONFIGURING; the whole log is the
        // failure message.
        assertFalse(log.toString(), log.contains(state("CONFIGURING")));
        // The started marker already exists although the server is not running; the stop checks
        // expect it removed.
        assertTrue(new File("etc/server.started").exists());
        // The HTTPS port answers, but with 503 for the descriptor while the server is not running.
        assertEquals(503, get(DESCRIPTOR, new StringBuilder()));
    }

    @Test
    public void b_withCredentialDeploysRegistersAndRuns() throws Exception {
        // The first argument is the CLI's typed input: the password, ended by a newline.
        NvpfMainTest.vsc(ADMIN_PASSWORD + "\n", "vcentercredential", "set", "--host", "localhost", "--username", ADMIN);
        // The credential file now exists, so running() only waits for isRunning().
        ServerUnderTest.running();
        int last = -1;
        for (String state : STATES) {
            // indexOf gives the first occurrence, or -1 if absent. Since last starts at -1, a
            // missing state fails the check; for example, BOOTING at 3 then LISTENING at 2 fails
            // because 2 > 3 is false.
            int at = log.indexOf(state(state));
            assertTrue(state + " after the one before: " + log, at > last);
            last = at;
        }

        StringBuilder descriptor = new StringBuilder();
        assertEquals(200, get(DESCRIPTOR, descriptor));
        assertTrue(descriptor.toString(), descriptor.indexOf("<key>" + KEY + "</key>") >= 0);
        // the demo sub-plugin's HomeView extension
        assertTrue(descriptor.toString(), descriptor.indexOf("parent=\"HomeView\"") >= 0);

        // extensions() logs in to the stub afresh each time it is called.
        Extension extension = extensions().findExtension(KEY);
        assertNotNull(extension);
        assertEquals("https://127.0.0.1:" + ServerUnderTest.port() + DESCRIPTOR, extension.getServer()[0].getUrl());
        // the task of the demo sub-plugin's nvpfDescriptor.xml, read through the local connector
        assertEquals(KEY + ".demo.demoTask", extension.getTaskList()[0].getTaskID());
        assertNotNull(extensions().findExtension(HTML5_KEY));
    }

    @Test
    public void c_vCenterBelow550IsRefused() throws Exception {
        // Rewrites the first version field in vcenter-stub/state.json.
        setStandInVersion("5.1.0");
        try {
            ServerUnderTest.beans.getBean(ServiceInstanceProvider.class).validate(new URL("https://localhost:443/sdk"), ADMIN, ADMIN_PASSWORD);
            fail("5.1.0 accepted");
        } catch (UnsupportedVersionException expected) {
        }
        // what the server does when REGISTERING: the extension comes off the older vCenter
        VSphereCredentialServiceImpl registration = ServerUnderTest.beans.getBean(VSphereCredentialServiceImpl.class);
        // Calls the REGISTERING step directly on the bean, without going through the server's
        // state machine.
        registration.containerRegistering();
        assertNull(extensions().findExtension(KEY));

        // Back on a supported version, registering again leaves the extension in place for the
        // classes that follow.
        setStandInVersion("6.7.0");
        registration.containerRegistering();
        assertNotNull(extensions().findExtension(KEY));
    }
}
