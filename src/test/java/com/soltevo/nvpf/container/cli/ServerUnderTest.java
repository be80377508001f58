package com.soltevo.nvpf.container.cli;

import static org.junit.Assert.fail;

import com.soltevo.nvpf.container.NvpfServer;
import com.soltevo.nvpf.container.NvpfServerBeanFactory;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.stubs.services.ServicesStandIn;
import com.vmware.vijava.vim25.mo.ExtensionManager;
import com.vmware.vijava.vim25.mo.ServiceInstance;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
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
import javax.servlet.Servlet;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.eclipse.jetty.webapp.WebAppContext;
import org.springframework.beans.factory.ListableBeanFactory;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * vsc_server started in this JVM, once: the container is one per JVM (NvpfServerBeanFactory), so
 * every test class that needs it runs in the suite NvpfServerFacadeTest, which closes it at the end.
 * Working directory: etc/ (keystore, credentials), vcenter-stub/ (the vCenter stand-in's state) and
 * subplugins/demo.war are made afresh; the services stand-in (Kamino, Exoforce on a free port; the
 * VASA provider on its fixed ports 9083 and 9080, which the server's code names) runs in this JVM.
 */
public final class ServerUnderTest {

    public static final String ADMIN = NvpfMainTest.ADMIN;
    public static final String ADMIN_PASSWORD = NvpfMainTest.ADMIN_PASSWORD;
    public static final String VIEWER = "viewer@vsphere.local";
    public static final String VIEWER_PASSWORD = "Viewer!123";

    /** The messages logged since the start. */
    public static final List<String> log = new CopyOnWriteArrayList<String>();
    /**
     * Collects each rendered message into log, the record tests wait on and count; no layout is
     * needed because the formatted message is taken as it is.
     */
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

    /**
     * Set in startOnce and cleared in close(), so test classes after the suite do not inherit
     * them.
     */
    private static final String[] SYSTEM_PROPERTIES = {"http.port", "nvpf.vsphere.cred.retry.wait",
        "kamino.api.service.url", "exoforce.api.service.url"};

    private static boolean started;
    private static Exception startFailure;
    private static InputStream originalIn;
    private static int port;
    private static ServicesStandIn services;
    static ListableBeanFactory beans;
    static NvpfServerFacade facade;
    static NvpfServer server;

    private ServerUnderTest() {
    }

    /** Starts the server, the first time only, without a vCenter credential: until it listens. */
    public static synchronized void start() throws Exception {
        // A failed first start fails every later caller at once, with the first cause, rather than
        // leaving each test class to time out.
        if (startFailure != null) {
            throw new IllegalStateException("the server did not start", startFailure);
        }
        if (started) {
            return;
        }
        // Set before the attempt, so a start that throws is never retried: later callers get
        // startFailure instead.
        started = true;
        try {
            startOnce();
        } catch (Exception e) {
            startFailure = e;
            throw e;
        }
    }

    private static void startOnce() throws Exception {
        NvpfMain.exitOnError = false;
        // Kept so close() can put System.in back after the vsc calls.
        originalIn = System.in;
        FileUtils.deleteDirectory(new File("etc"));
        FileUtils.deleteDirectory(new File("vcenter-stub"));
        FileUtils.deleteDirectory(new File("subplugins"));
        new File("etc").mkdirs();
        NvpfMainTest.vsc("", "ssl", "setup", "--generate-passwords", "--cn", "127.0.0.1");
        writeDemoSubPlugin(new File("subplugins/demo.war"));
        port = freePort();
        int servicesPort = freePort();
        // the VASA provider on 9083 and 9080, the ports the server's code names: they must be free
        services = ServicesStandIn.start(servicesPort);
        System.setProperty("http.port", Integer.toString(port));
        System.setProperty("nvpf.vsphere.cred.retry.wait", "1");
        System.setProperty("kamino.api.service.url", "http://127.0.0.1:" + servicesPort + "/kamino/KaminoApiService");
        System.setProperty("exoforce.api.service.url", "http://127.0.0.1:" + servicesPort + "/exoforce/ExoforceApiService");
        // The appender goes on before the container is built, so the LISTENING message that
        // startOnce waits for cannot be missed.
        Logger.getRootLogger().addAppender(logCapture);

        beans = NvpfServerBeanFactory.getBeanFactory();
        facade = beans.getBean(NvpfServerFacade.class);
        server = beans.getBean(NvpfServer.class);
        // facade.start() runs on its own thread and readiness is read from the log; as a daemon,
        // the thread never keeps the JVM alive.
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

    /** start(), then the vCenter credential if none is stored: until the server runs. */
    public static synchronized void running() throws Exception {
        start();
        // A credential stored by an earlier test class is reused: the command runs only when the
        // server is not yet running and etc/vsc-credentials is missing.
        if (!server.isRunning() && !new File("etc/vsc-credentials").exists()) {
            NvpfMainTest.vsc(ADMIN_PASSWORD + "\n", "vcentercredential", "set", "--host", "localhost", "--username", ADMIN);
        }
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.isRunning();
            }
        });
    }

    /** Closes the container context and stops the services stand-in (the suite's end). */
    static synchronized void close() throws Exception {
        // The capture and the properties go first, so the context's shutdown messages are not
        // added to log.
        Logger.getRootLogger().removeAppender(logCapture);
        for (String property : SYSTEM_PROPERTIES) {
            System.clearProperty(property);
        }
        if (originalIn != null) {
            System.setIn(originalIn);
        }
        try {
            if (beans != null) {
                // the JVM's shutdown hook would do it at exit: ends the scheduled tasks before other test classes
                ((ConfigurableApplicationContext) beans).close();
            }
        } finally {
            if (services != null) {
                services.stop();
            }
        }
    }

    public static int port() {
        return port;
    }

    /** The product web app's Spring context: the REST API's beans, the container's as parent. */
    public static WebApplicationContext webAppContext() {
        WebAppContext webapp = beans.getBean("nvpf.webapp", WebAppContext.class);
        return WebApplicationContextUtils.getRequiredWebApplicationContext(webapp.getServletContext());
    }

    /** A servlet of the product web app (web.xml). */
    public static Servlet servlet(String name) throws Exception {
        return beans.getBean("nvpf.webapp", WebAppContext.class).getServletHandler().getServlet(name).getServlet();
    }

    /**
     * Polls every 100 ms for up to 30 s, then fails with the whole captured log; an exception from
     * the condition ends the wait at once.
     */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out; log: " + log);
            }
            Thread.sleep(100);
        }
    }

    /** The message NvpfServer logs on entering the state. */
    static String state(String state) {
        return MsgKey.SERVER_STATE_MESSAGE.localize(state);
    }

    /**
     * Counts exact matches only: a line that merely contains the message is not counted.
     */
    static int count(String message) {
        int n = 0;
        for (String line : log) {
            n += message.equals(line) ? 1 : 0;
        }
        return n;
    }

    /** The vCenter stand-in's extensions, as the administrator sees them. */
    public static ExtensionManager extensions() throws Exception {
        return new ServiceInstance(new URL("https://localhost:443/sdk"), ADMIN, ADMIN_PASSWORD, true).getExtensionManager();
    }

    /**
     * Rewrites only the first "version" whose value is digits and dots, e.g. "version": "6.5.0"
     * becomes "version": "7.0"; with no match the file is written unchanged.
     */
    static void setStandInVersion(String version) throws IOException {
        File state = new File("vcenter-stub/state.json");
        String json = FileUtils.readFileToString(state, "UTF-8");
        FileUtils.writeStringToFile(state,
                json.replaceFirst("\"version\"\\s*:\\s*\"[0-9.]+\"", "\"version\": \"" + version + "\""), "UTF-8");
    }

    /** GET over HTTPS; the response body is appended to body. */
    static int get(String path, StringBuilder body) throws Exception {
        Response response = request("GET", path, null, null);
        body.append(response.body);
        return response.status;
    }

    /**
     * A request over HTTPS to this server, trusting its own certificate (from etc/keystore.properties);
     * a body (or null) is sent as JSON, headers may be null.
     */
    public static Response request(String method, String path, String body, Map<String, String> headers) throws Exception {
        HttpsURLConnection connection = connect(method, path);
        connection.setRequestProperty("Accept", "application/json");
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        }
        int status = connection.getResponseCode();
        // A status of 400 or more makes getInputStream throw, so the error stream is read; it can
        // be null, which gives an empty body.
        InputStream responseIn = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        String text = responseIn == null ? "" : IOUtils.toString(responseIn, "UTF-8");
        connection.disconnect();
        return new Response(status, text);
    }

    /** A connection over HTTPS to this server for the method and path, trusting its own certificate. */
    public static HttpsURLConnection connect(String method, String path) throws Exception {
        // The server's own keystore serves as the trust store, reloaded for each connection, so it
        // is read after the ssl setup in startOnce.
        Properties keystore = new Properties();
        InputStream in = new FileInputStream("etc/keystore.properties");
        try {
            keystore.load(in);
        } finally {
            in.close();
        }
        KeyStore trusted = KeyStore.getInstance("JKS");
        InputStream keystoreIn = new FileInputStream(keystore.getProperty("http.ssl.keystore.file"));
        try {
            trusted.load(keystoreIn, keystore.getProperty("http.ssl.keystore.password").toCharArray());
        } finally {
            keystoreIn.close();
        }
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(trusted);
        SSLContext ssl = SSLContext.getInstance("TLS");
        // No key managers, so no client certificate is offered.
        ssl.init(null, trust.getTrustManagers(), null);

        HttpsURLConnection connection = (HttpsURLConnection) new URL("https://127.0.0.1:" + port + path).openConnection();
        connection.setSSLSocketFactory(ssl.getSocketFactory());
        connection.setHostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String host, SSLSession session) {
                return true;
            }
        });
        connection.setRequestMethod(method);
        return connection;
    }

    /** An HTTP response: its status and body. */
    public static final class Response {
        public final int status;
        public final String body;

        Response(int status, String body) {
            this.status = status;
            this.body = body;
        }

        @Override
        public String toString() {
            return status + " " + body;
        }
    }

    /**
     * Port 0 lets the OS choose one that is free; the socket is closed again so the caller can
     * bind that port.
     */
    private static int freePort() throws IOException {
        ServerSocket socket = new ServerSocket(0);
        try {
            return socket.getLocalPort();
        } finally {
            socket.close();
        }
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
