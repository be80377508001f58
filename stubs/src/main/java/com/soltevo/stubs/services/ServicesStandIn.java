/*
 * A stand-in for the remote services that the server reaches over Spring HTTP invoker and that are
 * separate server products which cannot be had here: the storage-management sub-plugins' services
 * (KaminoApiService, ExoforceApiService), the VASA provider appliance (VpApiService) and the
 * backup server (SnapManagerService, see SnapManagerStandIn).
 */
package com.soltevo.stubs.services;

import com.soltevo.common.credentials.Credential;
import com.soltevo.common.util.ConfigBundle;
import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.ExoforceApiService;
import com.soltevo.nvpf.api.model.KaminoApiService;
import com.soltevo.nvpf.api.model.VpApiService;
import com.soltevo.nvpf.container.ssl.KeystoreProperties;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Connector;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.nio.SelectChannelConnector;
import org.eclipse.jetty.server.ssl.SslSelectChannelConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.ssl.SslContextFactory;
import org.springframework.remoting.httpinvoker.HttpInvokerServiceExporter;
import org.springframework.remoting.support.RemoteInvocation;

/**
 * Starts the services on Jetty and exports them with Spring's {@link HttpInvokerServiceExporter}:
 * <ul>
 * <li>on 127.0.0.1 port {@code standin.port} (9085), plain HTTP: {@value #KAMINO_PATH} and
 * {@value #EXOFORCE_PATH}. Every call must name a vCenter session that is logged in
 * ({@code ?sessionId=...&serviceUrl=...}, as the product's proxies add); otherwise it fails with an
 * ApiException (InvalidSessionException);</li>
 * <li>the VASA provider on the host of the stored VP credential (127.0.0.1 when none is stored):
 * {@code vp.api.service.path} (/vp/VpApiService) over HTTPS on port {@code standin.vp.port}
 * (9083) with the certificate of the keystore {@code vsc ssl setup} wrote, and its version number
 * at /majorversion over HTTP on port {@code standin.vp.http.port} (9080), where the server checks
 * it. Without that keystore the VASA provider is not started.</li>
 * <li>the backup server's SnapManagerService at https://127.0.0.1:{@code standin.backup.port}
 * (8043)/SnapManagerService with the same certificate (see {@link SnapManagerStandIn}); without the
 * keystore it is not started either.</li>
 * </ul>
 * Port 0 takes a free port (see the getters). Settings are read as the server reads them
 * ({@code nvpf.properties}, a system property of the same name overriding), so run it in the
 * server's working directory.
 */
public final class ServicesStandIn {

    public static final String KAMINO_PATH = "/kamino/KaminoApiService";
    public static final String EXOFORCE_PATH = "/exoforce/ExoforceApiService";
    public static final String MAJOR_VERSION_PATH = "/majorversion";
    public static final int DEFAULT_PORT = 9085;
    public static final int DEFAULT_VP_PORT = 9083;
    public static final int DEFAULT_VP_HTTP_PORT = 9080;

    /**
     * The VASA provider's version number, the only one the server talks with; /majorversion answers
     * the system property {@value #VP_VERSION_PROPERTY} instead when it is set, read on every request.
     */
    static final String VP_MAJOR_VERSION = "9.6.0";
    static final String VP_VERSION_PROPERTY = "standin.vp.version";

    private static final String LOCALHOST = "127.0.0.1";

    private final Server server;
    private Server vpServer;
    private Server backupServer;
    private String vpAddress;
    private String vpPath;

    private ServicesStandIn(Server server) {
        this.server = server;
    }

    /** Runs until the process is killed. */
    public static void main(String[] args) throws Exception {
        ServicesStandIn standIn = start(Integer.getInteger("standin.port", DEFAULT_PORT));
        System.out.println("services stand-in: KaminoApiService at http://" + LOCALHOST + ":" + standIn.getPort()
                + KAMINO_PATH + ", ExoforceApiService at http://" + LOCALHOST + ":" + standIn.getPort() + EXOFORCE_PATH
                + (standIn.vpServer == null ? "" : ", VpApiService at https://" + standIn.vpAddress + ":"
                        + standIn.getVpPort() + standIn.vpPath)
                + (standIn.backupServer == null ? "" : ", SnapManagerService at https://" + LOCALHOST + ":"
                        + standIn.backupServer.getConnectors()[0].getLocalPort() + "/SnapManagerService"));
        standIn.server.join();
    }

    /** Starts the services; the VASA provider too when the keystore is there. */
    public static ServicesStandIn start(int port) throws Exception {
        ConfigBundle settings = new ConfigBundle("nvpf.properties");
        StorageState storage = StorageState.load();

        Server server = new Server();
        server.addConnector(connector(new SelectChannelConnector(), LOCALHOST, port));
        ServletContextHandler context = new ServletContextHandler();
        context.setContextPath("/");
        context.addServlet(new ServletHolder(new ExporterServlet(
                exporter(KaminoApiService.class, new KaminoStandIn(storage), true), false)), KAMINO_PATH);
        context.addServlet(new ServletHolder(new ExporterServlet(
                exporter(ExoforceApiService.class, new ExoforceStandIn(storage), true), false)), EXOFORCE_PATH);
        server.setHandler(context);
        server.start();

        ServicesStandIn standIn = new ServicesStandIn(server);
        try {
            standIn.startVp(settings);
            standIn.backupServer = SnapManagerStandIn.serve(settings, storage);
        } catch (Exception e) {
            standIn.stop();
            throw e;
        }
        return standIn;
    }

    private void startVp(ConfigBundle settings) throws Exception {
        File keystoreSettings = new File(setting(settings, "http.ssl.keystore.properties.file",
                "etc/keystore.properties"));
        if (!keystoreSettings.isFile()) {
            System.err.println("services stand-in: no " + keystoreSettings + " (vsc ssl setup writes it),"
                    + " so the VASA provider is not started");
            return;
        }
        KeystoreProperties keystore = new KeystoreProperties(keystoreSettings.getPath());
        VpStandIn vp = new VpStandIn(setting(settings, "credential.persistence.file.path", "etc/vsc-credentials"));
        Credential stored = vp.storedCredential();
        vpAddress = stored == null ? LOCALHOST : stored.getKey().getKey()[1];
        vpPath = setting(settings, "vp.api.service.path", "/vp/VpApiService");

        SslContextFactory ssl = new SslContextFactory();
        ssl.setKeyStorePath(keystore.getKeystoreFile());
        ssl.setKeyStorePassword(keystore.getKeystorePassword());
        ssl.setKeyManagerPassword(keystore.getKeyPassword());
        ssl.setKeyStoreType(setting(settings, "http.ssl.keystore.type", "JKS"));

        Server vpServer = new Server();
        vpServer.addConnector(connector(new SslSelectChannelConnector(ssl), vpAddress,
                Integer.getInteger("standin.vp.port", DEFAULT_VP_PORT)));
        vpServer.addConnector(connector(new SelectChannelConnector(), vpAddress,
                Integer.getInteger("standin.vp.http.port", DEFAULT_VP_HTTP_PORT)));
        ServletContextHandler context = new ServletContextHandler();
        context.setContextPath("/");
        context.addServlet(new ServletHolder(new ExporterServlet(exporter(VpApiService.class, vp, false), true)),
                vpPath);
        context.addServlet(new ServletHolder(new MajorVersionServlet()), MAJOR_VERSION_PATH);
        vpServer.setHandler(context);
        vpServer.start();
        this.vpServer = vpServer;
    }

    public void stop() throws Exception {
        try {
            if (vpServer != null) {
                vpServer.stop();
            }
            if (backupServer != null) {
                backupServer.stop();
            }
        } finally {
            server.stop();
        }
    }

    /** The port of the Kamino and Exoforce services. */
    public int getPort() {
        return server.getConnectors()[0].getLocalPort();
    }

    /** The VASA provider's HTTPS port; -1 when it was not started. */
    public int getVpPort() {
        return vpServer == null ? -1 : vpServer.getConnectors()[0].getLocalPort();
    }

    /** The port of the VASA provider's version number over HTTP; -1 when it was not started. */
    public int getVpHttpPort() {
        return vpServer == null ? -1 : vpServer.getConnectors()[1].getLocalPort();
    }

    /** The address the VASA provider listens on; null when it was not started. */
    public String getVpAddress() {
        return vpServer == null ? null : vpAddress;
    }

    static UnsupportedOperationException notYet(String method) {
        return new UnsupportedOperationException(method + " is not part of the stand-in yet");
    }

    private static String setting(ConfigBundle settings, String name, String defaultValue) {
        String value = System.getProperty(name, settings.getProperty(name));
        return value == null || value.trim().isEmpty() ? defaultValue : value.trim();
    }

    private static Connector connector(SelectChannelConnector connector, String host, int port) {
        connector.setHost(host);
        connector.setPort(port);
        return connector;
    }

    private static <T> HttpInvokerServiceExporter exporter(Class<T> type, T service, boolean sessionChecked) {
        SessionExporter exporter = new SessionExporter(sessionChecked);
        exporter.setServiceInterface(type);
        exporter.setService(service);
        exporter.afterPropertiesSet();
        return exporter;
    }

    /**
     * Fails a call whose vCenter session is not logged in before it reaches the service: with the
     * ApiException when the method declares it, else with an IllegalStateException.
     */
    private static final class SessionExporter extends HttpInvokerServiceExporter {
        private final boolean sessionChecked;

        SessionExporter(boolean sessionChecked) {
            this.sessionChecked = sessionChecked;
        }

        @Override
        protected Object invoke(RemoteInvocation invocation, Object target)
                throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
            if (sessionChecked) {
                try {
                    VCenterSession.open();
                } catch (ApiException refused) {
                    Method method = getServiceInterface().getMethod(invocation.getMethodName(),
                            invocation.getParameterTypes());
                    boolean declared = Arrays.asList(method.getExceptionTypes()).contains(ApiException.class);
                    throw new InvocationTargetException(declared ? refused
                            : new IllegalStateException(refused.getMessage()));
                }
            }
            return super.invoke(invocation, target);
        }
    }

    /** Hands a request to its exporter with the call's vCenter session at hand. */
    private static final class ExporterServlet extends HttpServlet {
        private static final long serialVersionUID = 1L;
        private final transient HttpInvokerServiceExporter exporter;
        private final boolean secureOnly;

        ExporterServlet(HttpInvokerServiceExporter exporter, boolean secureOnly) {
            this.exporter = exporter;
            this.secureOnly = secureOnly;
        }

        @Override
        protected void service(HttpServletRequest request, HttpServletResponse response)
                throws ServletException, IOException {
            if (secureOnly && !request.isSecure()) {
                response.sendError(HttpServletResponse.SC_NOT_FOUND);
                return;
            }
            VCenterSession.begin(request.getParameter("sessionId"), request.getParameter("serviceUrl"));
            try {
                exporter.handleRequest(request, response);
            } finally {
                VCenterSession.end();
            }
        }
    }

    /** The VASA provider's version number as plain text. */
    private static final class MajorVersionServlet extends HttpServlet {
        private static final long serialVersionUID = 1L;

        @Override
        protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
            response.setContentType("text/plain");
            response.getWriter().println(System.getProperty(VP_VERSION_PROPERTY, VP_MAJOR_VERSION));
        }
    }
}
