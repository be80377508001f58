/*
 * Deploys the backup sub-plugin into the running container and checks it from outside: its
 * inventory entry, started servlets and vCenter extension, its XML descriptor, one hand-built GWT
 * RPC call per service, and the refusals of calls without a session or the GWT headers.
 * deploySubPlugin zips the web app into the container's sub-plugin folder only when the inventory
 * does not hold it yet, waits for the scan, and registers the extension again. It then logs in an
 * admin and a viewer; SmviApiServiceChecks calls it too. The RPC helpers build protocol-7 payloads
 * from a string table and send them with the client's headers and query parameters, and request
 * does every HTTPS round trip.
 */
package com.soltevo.smvi.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.soltevo.common.util.ConfigBundle;
import com.soltevo.nvpf.container.NvpfServerBeanFactory;
import com.soltevo.nvpf.container.cli.ServerUnderTest;
import com.soltevo.nvpf.container.subplugin.SubPlugin;
import com.soltevo.nvpf.container.subplugin.SubPluginInventory;
import com.soltevo.nvpf.server.vsphere.VSphereCredentialServiceImpl;
import com.soltevo.nvpf.subplugin.tools.SharedSubPluginServiceFactory;
import com.soltevo.nvpf.subplugin.tools.VSphereExtensionConstants;
import com.soltevo.nvpf.subplugin.tools.storage.ControllerConfiguration;
import com.soltevo.nvpf.subplugin.tools.storage.StorageConfiguration;
import com.soltevo.nvpf.subplugin.tools.storage.client.ControllerDTO;
import com.soltevo.nvpf.subplugin.tools.vsphere.client.VSphereInformationService;
import com.soltevo.smvi.client.remoteservice.ControllerUtilService;
import com.soltevo.smvi.client.remoteservice.DiscoveredControllerService;
import com.soltevo.smvi.client.remoteservice.SmviPageService;
import com.soltevo.smvi.client.remoteservice.SmviPrivilegeResultData;
import com.soltevo.smvi.client.remoteservice.SmviPrivilegeService;
import com.soltevo.smvi.client.remoteservice.VSphereService;
import com.vmware.vijava.vim25.Extension;
import com.vmware.vijava.vim25.ExtensionPrivilegeInfo;
import com.vmware.vijava.vim25.ExtensionTaskTypeInfo;
import com.vmware.vijava.vim25.mo.ServiceInstance;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.handler.ContextHandlerCollection;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.ListableBeanFactory;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * The backup sub-plugin (009_smvi/src/main/webapp, zipped into smvi-nvpf-plugin.war) in the real
 * container (ServerUnderTest), against the vCenter stand-in: its deployment, the container's
 * inventory and extension, its descriptor, and one GWT RPC call per service through
 * GWTRPCDispatcher, made the way the GWT client makes them (protocol 7, by hand). Calls that need the
 * backup server (no stand-in yet) are left out. The war is dropped into the sub-plugin folder of the
 * running server, which deploys it at its next scan; the extension is then registered again, as at
 * REGISTERING, with the sub-plugin's tasks and privileges. Runs in the suite NvpfServerFacadeTest.
 */
public class SmviSubPluginChecks {

    /**
     * Both the war's file name and, after a slash, the context path the inventory knows the
     * sub-plugin by.
     */
    private static final String KEY = "smvi-nvpf-plugin";
    private static final String ADMIN = ServerUnderTest.ADMIN;
    private static final String ADMIN_PASSWORD = ServerUnderTest.ADMIN_PASSWORD;
    private static final String VIEWER = ServerUnderTest.VIEWER;
    private static final String VIEWER_PASSWORD = ServerUnderTest.VIEWER_PASSWORD;
    private static final String CONTEXT = "/" + KEY;
    private static final String VCENTER = "https://localhost:443/sdk";
    /**
     * Sent both as the policy strong name inside each payload and as the permutation header, so
     * the two always agree.
     */
    private static final String STRONG_NAME = "0123456789ABCDEF0123456789ABCDEF";
    /**
     * Written once into a payload's string table and referenced once for every String parameter.
     */
    private static final String STRING_TYPE = "java.lang.String/2004016611";
    /** The privilege that the descriptor's BackupNow of group Backup becomes in vCenter. */
    private static final String BACKUP_NOW = VSphereExtensionConstants.EXTENSION_PRIVILEGE_GROUP + ".Backup."
            + VSphereExtensionConstants.EXTENSION_KEY + ".BackupNow";

    private static ListableBeanFactory beans;
    private static int port;
    private static String adminSession;
    private static String viewerSession;

    @BeforeClass
    public static void deploySubPlugin() throws Exception {
        ServerUnderTest.running();
        beans = NvpfServerBeanFactory.getBeanFactory();
        port = ServerUnderTest.port();
        // Deploys only once per running server: a second call finds the sub-plugin in the
        // inventory and goes straight to the logins.
        if (beans.getBean(SubPluginInventory.class).getSubPlugin(CONTEXT) == null) {
            // The folder the container scans for wars, read from its own configuration.
            String folder = beans.getBean(ConfigBundle.class).getProperty("nvpf.subplugin.dir");
            writeWar(new File(folder, KEY + ".war"));
            // Polls the inventory until the scan has deployed the war, failing after a minute.
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return beans.getBean(SubPluginInventory.class).getSubPlugin(CONTEXT) != null;
                }
            });
            // what REGISTERING does: the extension, now with this sub-plugin's tasks and privileges
            beans.getBean(VSphereCredentialServiceImpl.class).containerRegistering();
        }
        // Sessions are opened on every call, so each class that calls this gets fresh ones.
        adminSession = login(ADMIN, ADMIN_PASSWORD);
        viewerSession = login(VIEWER, VIEWER_PASSWORD);
    }

    @Test
    public void deployedListedAndRegistered() throws Exception {
        SubPlugin subPlugin = beans.getBean(SubPluginInventory.class).getSubPlugin(CONTEXT);
        assertNotNull(subPlugin);
        // The counts are the task and privilege types the inventory holds for this sub-plugin.
        assertEquals("Version 1.0", subPlugin.getVersion());
        assertEquals("Backup and Recovery", subPlugin.getLocalizedName());
        assertEquals(4, subPlugin.getTaskTypes().size());
        assertEquals(8, subPlugin.getPrivilegeTypes().size());

        // its servlets started: the RPC dispatcher, the descriptor, and the proxy (a Jetty ProxyServlet)
        List<String> started = new ArrayList<String>();
        // Walks the container's Jetty contexts to the one at this path and keeps the servlets that
        // are available and already instantiated; containsAll lets other servlets be there too.
        for (Handler handler : beans.getBean("jetty.contexts", ContextHandlerCollection.class).getHandlers()) {
            if (handler instanceof WebAppContext && ((WebAppContext) handler).getContextPath().equals(CONTEXT)) {
                for (ServletHolder servlet : ((WebAppContext) handler).getServletHandler().getServlets()) {
                    if (servlet.isAvailable() && servlet.getServlet() != null) {
                        started.add(servlet.getName());
                    }
                }
            }
        }
        assertTrue(started.toString(), started.containsAll(
                Arrays.asList("gwtRpcDispatcher", "nvpfDescriptorRequestHandler", "smviServerProxy")));
        // NvpfServletContextListener found the container's shared context and added the listener bean
        assertTrue(ServerUnderTest.log.toString(), logged("Notifying new listener [com.soltevo.smvi.server.NvpfStorageConfigurationListener"));

        // Reads the extension back from vCenter to see the registration that setup made.
        Extension extension = new ServiceInstance(new URL(VCENTER), ADMIN, ADMIN_PASSWORD, true).getExtensionManager()
                .findExtension(VSphereExtensionConstants.EXTENSION_KEY);
        List<String> tasks = new ArrayList<String>();
        for (ExtensionTaskTypeInfo task : extension.getTaskList()) {
            tasks.add(task.getTaskID());
        }
        // A task id is the extension key, the sub-plugin key and the task name joined by dots.
        assertTrue(tasks.toString(), tasks.contains(VSphereExtensionConstants.EXTENSION_KEY + "." + KEY + ".backup"));
        List<String> privileges = new ArrayList<String>();
        for (ExtensionPrivilegeInfo privilege : extension.getPrivilegeList()) {
            // Each privilege is written as its id in its group, so one contains check covers both.
            privileges.add(privilege.getPrivID() + " in " + privilege.getPrivGroupName());
        }
        assertTrue(privileges.toString(), privileges.contains(
                BACKUP_NOW + " in " + VSphereExtensionConstants.EXTENSION_PRIVILEGE_GROUP + ".Backup"));
    }

    @Test
    public void descriptorHasVersionAndBrandedTaskLabels() throws Exception {
        // Fetched with no headers and no session.
        Response response = request("GET", CONTEXT + "/nvpfDescriptor.xml", null, null);
        assertEquals(200, response.status);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Namespace-aware, or the label elements could not be found by namespace and local name
        // below.
        factory.setNamespaceAware(true);
        Document descriptor = factory.newDocumentBuilder()
                .parse(new ByteArrayInputStream(response.body.getBytes("UTF-8")));
        assertEquals("Version 1.0", descriptor.getDocumentElement().getAttribute("version"));
        List<String> labels = new ArrayList<String>();
        NodeList nodes = descriptor.getElementsByTagNameNS("http://www.soltevo.com/nvpf/descriptor", "label");
        for (int i = 0; i < nodes.getLength(); i++) {
            labels.add(nodes.item(i).getTextContent());
        }
        // task labels get the brand, privilege labels do not
        assertTrue(labels.toString(), labels.containsAll(Arrays.asList("Soltevo Backup", "Soltevo Unmount backup")));
        assertTrue(labels.toString(), labels.containsAll(Arrays.asList("Backup now", "Recovery")));
        assertFalse(labels.toString(), labels.contains("Soltevo Backup now"));

        // The descriptor answers only GET; a POST is refused with 405.
        assertEquals(405, request("POST", CONTEXT + "/nvpfDescriptor.xml", "x", null).status);
    }

    @Test
    public void controllerUtilServiceListsTheSharedStorageControllers() throws Exception {
        StorageConfiguration storage = beans.getBean(StorageConfiguration.class);
        // A controller put into the shared storage configuration is seen by the sub-plugin's
        // service; the finally removes it so no other test lists it.
        storage.addController(new ControllerConfiguration("smvi-test", "10.20.30.40", "vsadmin", "secret", true));
        try {
            // An empty query: the call needs nothing beyond the session parameters.
            String answer = rpc(ControllerUtilService.class, "getListOfControllers", adminSession, "");
            assertOk(answer, "10.20.30.40", "vsadmin");
            // it has no privileges at all, so Backup-Recover is missing too
            answer = rpc(ControllerUtilService.class, "getListOfControllersMissingBRPrivs", adminSession, "");
            assertOk(answer, "10.20.30.40");
        } finally {
            storage.removeController("smvi-test");
        }
    }

    @Test
    public void discoveredControllerServiceListsTheDiscoveredControllers() throws Exception {
        ControllerDTO controller = new ControllerDTO();
        controller.setIpAddress("10.20.30.50");
        // Set directly on the shared handler, and reset to an empty list afterwards.
        SharedSubPluginServiceFactory.getDiscoveredStorageXmlHandler().setDiscoveredControllers(Arrays.asList(controller));
        try {
            String answer = rpc(DiscoveredControllerService.class, "getDiscoveredControllers", adminSession, "");
            // a type that is only java.io.Serializable, which GWT's legacy policy would refuse
            assertOk(answer, "10.20.30.50", ControllerDTO.class.getName() + "/");
        } finally {
            SharedSubPluginServiceFactory.getDiscoveredStorageXmlHandler().setDiscoveredControllers(new ArrayList<ControllerDTO>());
        }
    }

    @Test
    public void smviPageServiceAnswersTheLatestPageOfTheSession() throws Exception {
        // The page is kept per session id, so the call must carry the same admin session to get it
        // back.
        SharedSubPluginServiceFactory.getSubpluginPageService().setLatestPage(adminSession, "backupJobs");
        assertOk(rpc(SmviPageService.class, "getLatestPage", adminSession, ""), "backupJobs");
    }

    @Test
    public void vSphereServiceNamesTheManagedObjectOfTheRequest() throws Exception {
        // The moref goes as an extra query parameter, URL-encoded because of its colon.
        String moref = "&moref=" + URLEncoder.encode("Datacenter:datacenter-2", "UTF-8");
        assertOk(rpc(VSphereService.class, "getManagedObjectName", adminSession, moref), "Lab-DC");
    }

    @Test
    public void smviPrivilegeServiceAnswersByTheUsersPrivileges() throws Exception {
        // Four String arguments: the entity moref, the privilege group, the privilege, and the
        // text that names the action in the message.
        String[] args = {"Datacenter:datacenter-2", "Backup", "BackupNow", "Back up now"};
        String admin = rpc(SmviPrivilegeService.class, "isUserPrivileged", adminSession, "", args);
        assertOk(admin, SmviPrivilegeResultData.class.getName() + "/");
        // privilegeResult reads the boolean from the front of the answer.
        assertTrue(admin, privilegeResult(admin));
        assertFalse(admin, admin.contains("missing privileges"));

        String viewer = rpc(SmviPrivilegeService.class, "isUserPrivileged", viewerSession, "", args);
        assertOk(viewer, SmviPrivilegeResultData.class.getName() + "/");
        assertFalse(viewer, privilegeResult(viewer));
        // the message names the action, the entity and the missing privilege (by its vCenter label)
        assertOk(viewer, "Back up now \\n\\nYou do not have sufficient permission to perform this action on Lab-DC.",
                "missing privileges: \\n   Backup now");
    }

    @Test
    public void callsNeedAKnownVSphereSessionAndTheGwtHeaders() throws Exception {
        // One payload is reused: with no session, with an unknown session, and a GET on another
        // path of the sub-plugin, each is refused with 403.
        String payload = payload(SmviPageService.class, "getLatestPage");
        assertEquals(403, request("POST", rpcPath(SmviPageService.class, null), payload, gwtHeaders()).status);
        assertEquals(403, request("POST", rpcPath(SmviPageService.class, "no-such-session"), payload, gwtHeaders()).status);
        assertEquals(403, request("GET", CONTEXT + "/smviserver/SnapManagerService", null, null).status);

        // without the permutation header (a cross-site request)
        Response response = request("POST", rpcPath(SmviPageService.class, adminSession), payload, contentType());
        // A known session without the permutation header gets 500 from the dispatcher, not the 403
        // of the session check.
        assertEquals(500, response.status);
        // a service interface that no bean of the sub-plugin implements
        response = request("POST", rpcPath(SmviPageService.class, adminSession),
                payload(VSphereInformationService.class, "getVCenterAddress"), gwtHeaders());
        assertTrue(response.body, response.body.startsWith("//EX"));
    }

    // ------------------------------------------------------------------------------------------
    // the war

    /** The sub-plugin's web app folder zipped, as the build does (target/subplugins/smvi-nvpf-plugin.war). */
    private static void writeWar(File war) throws Exception {
        File webapp = webappFolder();
        war.getParentFile().mkdirs();
        File partial = new File(war.getParentFile(), war.getName() + ".part");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(partial));
        try {
            // listFiles gives files only, recursively, so folders get no entries of their own.
            for (File file : FileUtils.listFiles(webapp, null, true)) {
                // Entry names are paths relative to the web app folder with forward slashes from
                // the URI: webapp/a/b.txt becomes a/b.txt.
                String name = webapp.toURI().relativize(file.toURI()).getPath();
                zip.putNextEntry(new ZipEntry(name));
                // copyFile writes into the open zip stream without closing it; closeEntry then
                // ends this entry.
                FileUtils.copyFile(file, zip);
                zip.closeEntry();
            }
        } finally {
            // Closed in finally so the .part file is not left open when a copy fails.
            zip.close();
        }
        // whole, or not at all, when the deployer's scanner sees it
        assertTrue(partial.renameTo(war));
    }

    /** 009_smvi/src/main/webapp of the project (surefire's basedir, or above the working folder). */
    private static File webappFolder() {
        String path = "009_smvi/src/main/webapp";
        // Surefire's basedir when set; otherwise each folder from the working folder upward is
        // tried, nearest first.
        if (System.getProperty("basedir") != null) {
            return new File(System.getProperty("basedir"), path);
        }
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            if (new File(dir, path).isDirectory()) {
                return new File(dir, path);
            }
        }
        // Setup fails here when no folder up to the root holds the web app.
        throw new IllegalStateException("no " + path + " above " + new File("").getAbsolutePath());
    }

    /**
     * The vSphere session id: the text between the first and last double quote of vijava's session
     * string.
     */
    private static String login(String user, String password) throws Exception {
        String cookie = new ServiceInstance(new URL(VCENTER), user, password, true).getServerConnection().getSessionStr();
        return cookie.substring(cookie.indexOf('"') + 1, cookie.lastIndexOf('"'));
    }

    private static boolean logged(String start) {
        // Null lines in the captured log are skipped.
        for (String line : ServerUnderTest.log) {
            if (line != null && line.startsWith(start)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Polls every 200 ms for up to 60 s and fails with the server log on timeout; the time is
     * checked only after a false result, so a slow condition can run a little past the minute.
     */
    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out; log: " + ServerUnderTest.log);
            }
            Thread.sleep(200);
        }
    }

    // ------------------------------------------------------------------------------------------
    // GWT RPC by hand

    /**
     * SmviPrivilegeResultData's privilegeResult: its fields go out in name order (errorMessage,
     * perErrorMsg, privilegeResult) after its type, and the answer lists the values last first.
     */
    private static boolean privilegeResult(String answer) {
        // The first value after //OK[ is the last field written, privilegeResult, as 0 or 1:
        // //OK[1,… gives true.
        String first = answer.substring("//OK[".length(), answer.indexOf(','));
        // Any other first value means the answer is not laid out as expected.
        assertTrue(answer, first.equals("0") || first.equals("1"));
        return first.equals("1");
    }

    private static void assertOk(String answer, String... contains) {
        // Each text only has to appear somewhere in an //OK answer; its position is not checked.
        assertTrue(answer, answer.startsWith("//OK"));
        for (String text : contains) {
            assertTrue(text + " in " + answer, answer.contains(text));
        }
    }

    /**
     * Calls a method with String arguments (or none) the way the GWT client does, at the service's
     * relative path, for the vSphere client session, with more query parameters if given.
     */
    private static String rpc(Class<?> service, String method, String session, String query, String... args)
            throws Exception {
        // The query is appended after the session parameters, so it must start with & since the
        // path already holds the ?.
        Response response = request("POST", rpcPath(service, session) + query, payload(service, method, args), gwtHeaders());
        // Any status other than 200 fails with the body as the message.
        assertEquals(response.body, 200, response.status);
        return response.body;
    }

    /** In the module's folder (/smvi-nvpf-plugin/smvi/), with the vSphere client's parameters. */
    private static String rpcPath(Class<?> service, String session) throws Exception {
        // Built from the service interface's RemoteServiceRelativePath annotation; a class without
        // it would throw a NullPointerException here.
        String path = CONTEXT + "/smvi/" + service.getAnnotation(RemoteServiceRelativePath.class).value()
                + "?serviceUrl=" + URLEncoder.encode(VCENTER, "UTF-8");
        // serviceUrl is always sent; sessionId only when one is given, so null tests the refusal
        // without a session.
        return session == null ? path : path + "&sessionId=" + session;
    }

    private static String moduleBase() {
        // Sent as the first payload string and as the module base header, so both name the same
        // base.
        return "https://127.0.0.1:" + port + CONTEXT + "/smvi/";
    }

    /**
     * Protocol 7, no flags: the string table, then module base, policy strong name, interface, method,
     * parameter count, parameter types and arguments as indexes into it.
     */
    static String payload(Class<?> service, String method, String... args) {
        // Each string goes into the table once and tokens point to it by 1-based position: for
        // getLatestPage with no arguments the payload is 7|0|4|, the four strings, then
        // 1|2|3|4|0|.
        List<String> strings = new ArrayList<String>();
        StringBuilder tokens = new StringBuilder();
        for (String s : new String[] {moduleBase(), STRONG_NAME, service.getName(), method}) {
            tokens.append(index(strings, s)).append('|');
        }
        // The parameter count, then the types of all parameters, then all values; one String
        // argument x adds 1|5|6| after the first four tokens.
        tokens.append(args.length).append('|');
        for (int i = 0; i < args.length; i++) {
            tokens.append(index(strings, STRING_TYPE)).append('|');
        }
        for (String arg : args) {
            tokens.append(index(strings, arg)).append('|');
        }
        StringBuilder payload = new StringBuilder("7|0|").append(strings.size()).append('|');
        for (String s : strings) {
            // The backslash is doubled first and only then does | become backslash-!, so a |
            // inside a string cannot end its field; in the other order the backslash of each
            // backslash-! would be doubled too.
            payload.append(s.replace("\\", "\\\\").replace("|", "\\!")).append('|');
        }
        return payload.append(tokens).toString();
    }

    /**
     * A repeated string, such as STRING_TYPE for several arguments or an argument equal to an
     * earlier string, gets its first index again.
     */
    private static int index(List<String> strings, String s) {
        if (!strings.contains(s)) {
            strings.add(s);
        }
        return strings.indexOf(s) + 1;
    }

    private static Map<String, String> contentType() {
        // A TreeMap, so headers are set in a fixed, sorted order.
        Map<String, String> headers = new TreeMap<String, String>();
        headers.put("Content-Type", "text/x-gwt-rpc; charset=utf-8");
        return headers;
    }

    private static Map<String, String> gwtHeaders() {
        // Starts from the content type alone and adds the permutation and module base headers; the
        // 500 check uses contentType() without them.
        Map<String, String> headers = contentType();
        headers.put("X-GWT-Permutation", STRONG_NAME);
        headers.put("X-GWT-Module-Base", moduleBase());
        return headers;
    }

    // ------------------------------------------------------------------------------------------
    // HTTPS

    private static final class Response {
        /**
         * Status and whole body as text; the body is empty when the connection gives no stream.
         */
        final int status;
        final String body;

        Response(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    /** Over HTTPS to the container, trusting its self-signed certificate. */
    private static Response request(String method, String path, String body, Map<String, String> headers)
            throws Exception {
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, new TrustManager[] {new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }}, null);
        HttpsURLConnection connection = (HttpsURLConnection) new URL("https://127.0.0.1:" + port + path).openConnection();
        connection.setSSLSocketFactory(ssl.getSocketFactory());
        connection.setHostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String host, SSLSession session) {
                return true;
            }
        });
        connection.setRequestMethod(method);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        // A body is written only when given, so GET calls send none; setDoOutput must come before
        // getOutputStream.
        if (body != null) {
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
        }
        // getResponseCode sends the request if it has not gone out yet and waits for the answer.
        int status = connection.getResponseCode();
        // For 400 and above HttpURLConnection gives the body only through getErrorStream, since
        // getInputStream would throw; that stream may be null, hence the empty-string case.
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        String text = in == null ? "" : IOUtils.toString(in, "UTF-8");
        return new Response(status, text);
    }
}
