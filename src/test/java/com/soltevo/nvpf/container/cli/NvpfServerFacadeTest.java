package com.soltevo.nvpf.container.cli;

import static com.soltevo.nvpf.container.cli.NvpfMainTest.ADMIN;
import static com.soltevo.nvpf.container.cli.NvpfMainTest.ADMIN_PASSWORD;
import static com.soltevo.nvpf.container.cli.NvpfMainTest.vsc;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.soltevo.nvpf.container.NvpfServer;
import com.soltevo.nvpf.container.NvpfServerBeanFactory;
import com.soltevo.nvpf.container.vsphere.ServiceInstanceProvider;
import com.soltevo.nvpf.container.vsphere.UnsupportedVersionException;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.server.vsphere.VSphereCredentialServiceImpl;
import com.soltevo.nvpf.subplugin.tools.VSphereExtensionConstants;
import com.vmware.vijava.vim25.Extension;
import com.vmware.vijava.vim25.mo.ExtensionManager;
import com.vmware.vijava.vim25.mo.ServiceInstance;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.springframework.beans.factory.ListableBeanFactory;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * vsc_server through NvpfServerFacade and the real container context (beanRefContext.xml), on a free
 * port, against the vCenter stand-in, with one sub-plugin (subplugins/demo.war). The container is one
 * per JVM (NvpfServerBeanFactory), so the tests are phases of one run, in name order: waiting for the
 * vCenter credential, running, refusing a vCenter below 5.5.0, stopped.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NvpfServerFacadeTest {

    private static final String KEY = VSphereExtensionConstants.EXTENSION_KEY;
    private static final String HTML5_KEY = VSphereExtensionConstants.HTML5_EXTENSION_KEY + ".vsch5";
    private static final String DESCRIPTOR = "/vsc/vSphereExtensionDescriptor.xml";
    private static final String[] STATES = {"BOOTING", "LISTENING", "CONFIGURING", "DEPLOYING", "REGISTERING", "RUNNING"};

    private static final List<String> log = new CopyOnWriteArrayList<String>();
    private static final AppenderSkeleton logCapture = new AppenderSkeleton() {
        @Override
        protected void append(LoggingEvent event) {
            log.add(event.getRenderedMessage());
        }

        @Override
        public void close() {
        }

        @Override
        public boolean requiresLayout() {
            return false;
        }
    };

    private static InputStream originalIn;
    private static int port;
    private static ListableBeanFactory beans;
    private static NvpfServerFacade facade;
    private static NvpfServer server;

    @BeforeClass
    public static void startWithoutCredential() throws Exception {
        NvpfMain.exitOnError = false;
        originalIn = System.in;
        FileUtils.deleteDirectory(new File("etc"));
        FileUtils.deleteDirectory(new File("vcenter-stub"));
        FileUtils.deleteDirectory(new File("subplugins"));
        new File("etc").mkdirs();
        vsc("", "ssl", "setup", "--generate-passwords", "--cn", "127.0.0.1");
        writeDemoSubPlugin(new File("subplugins/demo.war"));
        ServerSocket socket = new ServerSocket(0);
        port = socket.getLocalPort();
        socket.close();
        System.setProperty("http.port", Integer.toString(port));
        System.setProperty("nvpf.vsphere.cred.retry.wait", "1");
        Logger.getRootLogger().addAppender(logCapture);

        beans = NvpfServerBeanFactory.getBeanFactory();
        facade = beans.getBean(NvpfServerFacade.class);
        server = beans.getBean(NvpfServer.class);
        Thread starter = new Thread(new Runnable() {
            @Override
            public void run() {
                facade.start();
            }
        }, "vsc_server start");
        starter.setDaemon(true);
        starter.start();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return log.contains(state("LISTENING"));
            }
        });
    }

    @AfterClass
    public static void closeContainer() {
        Logger.getRootLogger().removeAppender(logCapture);
        System.clearProperty("http.port");
        System.clearProperty("nvpf.vsphere.cred.retry.wait");
        System.setIn(originalIn);
        if (beans != null) {
            // the JVM's shutdown hook would do it at exit: ends the scheduled tasks between test classes
            ((ConfigurableApplicationContext) beans).close();
        }
    }

    @Test
    public void a_withoutCredentialKeepsWaitingAndDescriptorIs503() throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count(MsgKey.ERROR_VSPHERE_CREDENTIAL_NOT_SET.localize()) >= 2;
            }
        });
        assertFalse(server.isRunning());
        assertFalse(log.toString(), log.contains(state("CONFIGURING")));
        assertTrue(new File("etc/server.started").exists());
        assertEquals(503, get(DESCRIPTOR, new StringBuilder()));
    }

    @Test
    public void b_withCredentialDeploysRegistersAndRuns() throws Exception {
        vsc(ADMIN_PASSWORD + "\n", "vcentercredential", "set", "--host", "localhost", "--username", ADMIN);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.isRunning();
            }
        });
        int last = -1;
        for (String state : STATES) {
            int at = log.indexOf(state(state));
            assertTrue(state + " after the one before: " + log, at > last);
            last = at;
        }

        StringBuilder descriptor = new StringBuilder();
        assertEquals(200, get(DESCRIPTOR, descriptor));
        assertTrue(descriptor.toString(), descriptor.indexOf("<key>" + KEY + "</key>") >= 0);
        // the demo sub-plugin's HomeView extension
        assertTrue(descriptor.toString(), descriptor.indexOf("parent=\"HomeView\"") >= 0);

        Extension extension = extensions().findExtension(KEY);
        assertNotNull(extension);
        assertEquals("https://127.0.0.1:" + port + DESCRIPTOR, extension.getServer()[0].getUrl());
        // the task of the demo sub-plugin's nvpfDescriptor.xml, read through the local connector
        assertEquals(KEY + ".demo.demoTask", extension.getTaskList()[0].getTaskID());
        assertNotNull(extensions().findExtension(HTML5_KEY));
    }

    @Test
    public void c_vCenterBelow550IsRefused() throws Exception {
        setStandInVersion("5.1.0");
        try {
            beans.getBean(ServiceInstanceProvider.class).validate(new URL("https://localhost:443/sdk"), ADMIN, ADMIN_PASSWORD);
            fail("5.1.0 accepted");
        } catch (UnsupportedVersionException expected) {
        }
        // what the server does when REGISTERING: the extension comes off the older vCenter
        VSphereCredentialServiceImpl registration = beans.getBean(VSphereCredentialServiceImpl.class);
        registration.containerRegistering();
        assertNull(extensions().findExtension(KEY));

        setStandInVersion("6.7.0");
        registration.containerRegistering();
        assertNotNull(extensions().findExtension(KEY));
    }

    @Test
    public void d_stopEndsJettyAndRemovesStartedMarker() throws Exception {
        facade.stop();
        assertFalse(new File("etc/server.started").exists());
        try {
            get(DESCRIPTOR, new StringBuilder());
            fail("still answering");
        } catch (IOException expected) {
        }
        // what it registered is what vsc vsphere unregister removes
        vsc("", "vsphere", "unregister");
        assertNull(extensions().findExtension(KEY));
        assertNull(extensions().findExtension(HTML5_KEY));
    }

    // ------------------------------------------------------------------------------------------

    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out; log: " + log);
            }
            Thread.sleep(100);
        }
    }

    /** The message NvpfServer logs on entering the state. */
    private static String state(String state) {
        return MsgKey.SERVER_STATE_MESSAGE.localize(state);
    }

    private static int count(String message) {
        int n = 0;
        for (String line : log) {
            n += message.equals(line) ? 1 : 0;
        }
        return n;
    }

    private static ExtensionManager extensions() throws Exception {
        return new ServiceInstance(new URL("https://localhost:443/sdk"), ADMIN, ADMIN_PASSWORD, true).getExtensionManager();
    }

    private static void setStandInVersion(String version) throws IOException {
        File state = new File("vcenter-stub/state.json");
        String json = FileUtils.readFileToString(state, "UTF-8");
        FileUtils.writeStringToFile(state,
                json.replaceFirst("\"version\"\\s*:\\s*\"[0-9.]+\"", "\"version\": \"" + version + "\""), "UTF-8");
    }

    /** GET over HTTPS, trusting the server's own certificate (from etc/keystore.properties). */
    private static int get(String path, StringBuilder body) throws Exception {
        Properties keystore = new Properties();
        keystore.load(new FileInputStream("etc/keystore.properties"));
        KeyStore trusted = KeyStore.getInstance("JKS");
        trusted.load(new FileInputStream(keystore.getProperty("http.ssl.keystore.file")),
                keystore.getProperty("http.ssl.keystore.password").toCharArray());
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(trusted);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, trust.getTrustManagers(), null);

        HttpsURLConnection connection = (HttpsURLConnection) new URL("https://127.0.0.1:" + port + path).openConnection();
        connection.setSSLSocketFactory(ssl.getSocketFactory());
        connection.setHostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String host, SSLSession session) {
                return true;
            }
        });
        int status = connection.getResponseCode();
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        if (in != null) {
            body.append(IOUtils.toString(in, "UTF-8"));
        }
        return status;
    }

    /** A sub-plugin with nothing but its descriptor: a HomeView extension and a task type. */
    private static void writeDemoSubPlugin(File war) throws IOException {
        war.getParentFile().mkdirs();
        List<String[]> entries = new ArrayList<String[]>();
        entries.add(new String[] {"WEB-INF/web.xml",
                "<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"3.0\"/>"});
        entries.add(new String[] {"nvpfDescriptor.xml",
                "<nvpf:nvpfDescriptor xmlns:nvpf=\"http://www.soltevo.com/nvpf/descriptor\" version=\"1.0\">"
                + "<nvpf:name locale=\"en\">Demo</nvpf:name>"
                + "<nvpf:vSphereExtensions><extension parent=\"HomeView\"><title locale=\"en\">Demo</title>"
                + "<url>https://${server.host}:${http.port}/demo/index.html</url></extension></nvpf:vSphereExtensions>"
                + "<nvpf:vSphereTaskTypes><nvpf:taskType id=\"demoTask\"><nvpf:resource locale=\"en\">"
                + "<nvpf:label>Demo task</nvpf:label><nvpf:summary>A task of the demo</nvpf:summary>"
                + "</nvpf:resource></nvpf:taskType></nvpf:vSphereTaskTypes>"
                + "</nvpf:nvpfDescriptor>"});
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(war));
        try {
            for (String[] entry : entries) {
                zip.putNextEntry(new ZipEntry(entry[0]));
                zip.write(entry[1].getBytes("UTF-8"));
                zip.closeEntry();
            }
        } finally {
            zip.close();
        }
    }
}
