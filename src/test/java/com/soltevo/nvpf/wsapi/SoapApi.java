/*
 * Builds a JAX-WS client port for the running server's SOAP API and provides helpers that the
 * check classes share: the service URL from the publishing servlet's init-param, an admin login,
 * and a poll until a task ends. The port is created from the live WSDL over HTTPS. The socket
 * factory trusts the certificates in the server's own keystore, and the host name check accepts
 * every host. These settings are installed as JVM-wide HttpsURLConnection defaults only while the
 * WSDL is fetched, and are then put on the port's request context for its later calls.
 */
package com.soltevo.nvpf.wsapi;

import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.container.cli.ServerUnderTest;
import com.soltevo.nvpf.wsapi.framework.OperationStatus;
import com.soltevo.nvpf.wsapi.framework.TaskStatus;
import com.soltevo.nvpf.wsapi.v1.service.VscWsApi;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.security.KeyStore;
import java.util.Properties;
import java.util.concurrent.Callable;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Service;

/**
 * A JAX-WS client of the SOAP API that the running server publishes (the servlet wsPublisher), made
 * from the published WSDL, over HTTPS trusting the server's own certificate.
 */
final class SoapApi {

    /** The service of the published WSDL (VscWsApiImpl's defaults). */
    static final QName SERVICE = new QName("http://service.v1.wsapi.nvpf.soltevo.com/", "VscWsApiImplService");

    /**
     * Accepts every host name, so only the trust manager decides whether a connection is accepted.
     */
    private static final HostnameVerifier ANY_HOST = new HostnameVerifier() {
        @Override
        public boolean verify(String host, SSLSession session) {
            return true;
        }
    };

    /**
     * Private and empty: the class has only static helpers.
     */
    private SoapApi() {
    }

    /** Where the server published the API: wsPublisher's init-param serviceUrl. */
    static String serviceUrl() throws Exception {
        // The servlet name and the init-param key must match the server's web configuration; port
        // appends "?wsdl" to this URL.
        return ServerUnderTest.servlet("wsPublisher").getServletConfig().getInitParameter("serviceUrl");
    }

    /** A client port of the running server's SOAP API. */
    static VscWsApi port() throws Exception {
        // Built before any default is changed, so a missing keystore fails without touching the
        // global settings.
        SSLSocketFactory trusting = trustingServer();
        // the WSDL and its schema are read with HttpsURLConnection's defaults
        SSLSocketFactory factory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HostnameVerifier verifier = HttpsURLConnection.getDefaultHostnameVerifier();
        // These defaults affect every HttpsURLConnection in the JVM, which is why the finally
        // block puts back the saved ones.
        HttpsURLConnection.setDefaultSSLSocketFactory(trusting);
        HttpsURLConnection.setDefaultHostnameVerifier(ANY_HOST);
        try {
            // Service.create reads the WSDL here, while the trusting defaults are installed.
            VscWsApi port = Service.create(new URL(serviceUrl() + "?wsdl"), SERVICE).getPort(VscWsApi.class);
            ((BindingProvider) port).getRequestContext().put("com.sun.xml.ws.transport.https.client.SSLSocketFactory", trusting);
            ((BindingProvider) port).getRequestContext().put("com.sun.xml.ws.transport.https.client.hostname.verifier", ANY_HOST);
            // The request-context entries set just above give the port the same factory and
            // verifier for its own calls, which happen after the defaults are restored.
            return port;
        } finally {
            // Restored even when creating the port fails.
            HttpsURLConnection.setDefaultSSLSocketFactory(factory);
            HttpsURLConnection.setDefaultHostnameVerifier(verifier);
        }
    }

    static String admin(VscWsApi api) throws ApiException {
        // Logs in with the server's admin account; the returned string is the session that every
        // API call takes.
        return api.login(ServerUnderTest.ADMIN, ServerUnderTest.ADMIN_PASSWORD);
    }

    /** Polls getTaskStatus until the task has ended; its last status. */
    static TaskStatus ended(final VscWsApi api, final String session, final Long taskId) throws Exception {
        // A one-element array lets the anonymous Callable store each status it reads; the last one
        // read is returned.
        final TaskStatus[] last = new TaskStatus[1];
        ServerUnderTest.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                last[0] = api.getTaskStatus(session, taskId);
                OperationStatus status = last[0].getStatus();
                // COMPLETE, FAILED and EXPIRED count as ended; any other status makes waitUntil
                // poll again.
                return status == OperationStatus.COMPLETE || status == OperationStatus.FAILED
                        || status == OperationStatus.EXPIRED;
            }
        });
        return last[0];
    }

    private static SSLSocketFactory trustingServer() throws Exception {
        Properties keystore = new Properties();
        // A relative path, so the tests must run from the project directory.
        try (InputStream in = new FileInputStream("etc/keystore.properties")) {
            keystore.load(in);
        }
        KeyStore trusted = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(keystore.getProperty("http.ssl.keystore.file"))) {
            // The password from the properties file opens the JKS file, whose certificates become
            // the trust anchors.
            trusted.load(in, keystore.getProperty("http.ssl.keystore.password").toCharArray());
        }
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(trusted);
        SSLContext ssl = SSLContext.getInstance("TLS");
        // With no key managers the client presents no certificate; the null random source lets the
        // default be used.
        ssl.init(null, trust.getTrustManagers(), null);
        return ssl.getSocketFactory();
    }
}
