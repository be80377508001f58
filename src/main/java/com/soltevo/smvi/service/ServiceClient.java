package com.soltevo.smvi.service;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.ConfigBundle;
import com.soltevo.common.util.ConfigProperty;
import com.soltevo.common.util.StringUtils;
import com.soltevo.nvpf.container.ssl.KeystoreProperties;
import com.soltevo.smvi.api.SnapManagerService;

import java.io.File;
import java.io.IOException;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ssl.NoopHostnameVerifier;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.ssl.SSLContexts;
import org.springframework.remoting.httpinvoker.HttpComponentsHttpInvokerRequestExecutor;
import org.springframework.remoting.httpinvoker.HttpInvokerClientConfiguration;
import org.springframework.remoting.httpinvoker.HttpInvokerProxyFactoryBean;

/**
 * Makes clients of the backup server's {@link SnapManagerService}: Spring HTTP invoker proxies for
 * <code>https://&lt;host&gt;:8043/SnapManagerService</code>, the port the SMVI proxy servlet also
 * forwards to. Each call sends the user and session the client was made for in the
 * {@value #USER_HEADER} and {@value #SESSION_HEADER} request headers, so they stay out of the URL.
 * <p>
 * The connection trusts what the container trusts: the certificates of the keystore named by the
 * properties file of the setting <code>http.ssl.keystore.properties.file</code> (default
 * etc/keystore.properties, which <code>vsc ssl setup</code> writes), without a host name check, as
 * the container's own HTTPS client does.
 */
public final class ServiceClient {

    private static final NALogger logger = NALogger.getLogger();

    /** The backup server's HTTPS port. */
    public static final int PORT = 8043;

    /** The path the backup server exports {@link SnapManagerService} at. */
    public static final String SNAP_MANAGER_SERVICE_PATH = "/SnapManagerService";

    /** The request header that carries the user name. */
    public static final String USER_HEADER = "X-SMVI-User";

    /** The request header that carries the session id. */
    public static final String SESSION_HEADER = "X-SMVI-Session";

    /** The backup server's host, used when the caller gives none. */
    private static final ConfigProperty<String> HOST =
            ConfigProperty.stringProperty("service.host", "localhost");

    /** The properties file that names the keystore whose certificates are trusted. */
    private static final ConfigProperty<String> KEYSTORE_PROPERTIES =
            ConfigProperty.stringProperty("http.ssl.keystore.properties.file", "etc/keystore.properties");

    /** The HTTPS client, made again when the keystore's properties file or keystore changes. */
    private static HttpClient httpClient;
    /**
     * The key of the file state the cached client was built from; read and written only inside the
     * synchronized httpClient.
     */
    private static String httpClientKeystore;

    private ServiceClient() {
    }

    /**
     * @param configBundle the settings; its <code>service.host</code> (default localhost) is used
     *            when host is blank
     * @param host the backup server's host name or address
     * @param userName the vSphere user the calls are made for
     * @param sessionId the vSphere session (or password) the server checks that user with
     * @return a proxy whose every call goes to the backup server
     */
    public static SnapManagerService getSnapManagerService(ConfigBundle configBundle, String host,
            String userName, String sessionId) {
        String targetHost = StringUtils.isBlank(host) ? HOST.lookup(configBundle) : host.trim();
        String url = "https://" + targetHost + ":" + PORT + SNAP_MANAGER_SERVICE_PATH;
        // The session id is kept out of the log.
        logger.internal("SnapManagerService client for %s at %s", userName, url);

        // the answers are read with the class loader of this class: in the sub-plugin, the web app's,
        // which also loaded the callers' result types
        UserSessionRequestExecutor executor = new UserSessionRequestExecutor(httpClient(configBundle), userName, sessionId);
        executor.setBeanClassLoader(ServiceClient.class.getClassLoader());
        HttpInvokerProxyFactoryBean factory = new HttpInvokerProxyFactoryBean();
        factory.setBeanClassLoader(ServiceClient.class.getClassLoader());
        factory.setServiceInterface(SnapManagerService.class);
        factory.setServiceUrl(url);
        factory.setHttpInvokerRequestExecutor(executor);
        // The factory is not managed by a Spring context, so this call must come before getObject;
        // it is what builds the proxy.
        factory.afterPropertiesSet();
        return (SnapManagerService) factory.getObject();
    }

    /**
     * An HTTP client that trusts the certificates of the container's keystore; the same one while
     * neither the properties file nor the keystore changes.
     */
    private static synchronized HttpClient httpClient(ConfigBundle configBundle) {
        File properties = new File(KEYSTORE_PROPERTIES.lookup(configBundle));
        try {
            KeystoreProperties keystore = new KeystoreProperties(properties.getPath());
            File keystoreFile = new File(keystore.getKeystoreFile());
            // Absolute paths and modification times together, so rewriting either file (as vsc ssl
            // setup does) or pointing the setting at another file makes a new client on the next
            // call, e.g.
            // "/opt/etc/keystore.properties:1700000000000:/opt/etc/keystore.jks:1700000000000".
            String key = properties.getAbsolutePath() + ":" + properties.lastModified() + ":"
                    + keystoreFile.getAbsolutePath() + ":" + keystoreFile.lastModified();
            if (httpClient == null || !key.equals(httpClientKeystore)) {
                // One pool of 20 connections, shared by every proxy made while the key stays the
                // same.
                httpClient = HttpClients.custom()
                        .setSSLContext(SSLContexts.custom()
                                .loadTrustMaterial(keystoreFile, keystore.getKeystorePassword().toCharArray())
                                .build())
                        .setSSLHostnameVerifier(NoopHostnameVerifier.INSTANCE)
                        .setMaxConnPerRoute(20)
                        .setMaxConnTotal(20)
                        .build();
                // The key is stored only after the build succeeds, so a keystore that fails to
                // load is tried again on the next call.
                httpClientKeystore = key;
            }
            return httpClient;
        } catch (Exception e) {
            // Any failure here, whether unreadable properties, a missing keystore or a wrong
            // password, becomes this exception, and the previously cached client is kept.
            throw new IllegalStateException("Cannot trust the keystore of " + properties + " (vsc ssl setup writes it): "
                    + e.getMessage(), e);
        }
    }

    /**
     * Adds the user and session headers to every request; a null value is left out.
     */
    private static final class UserSessionRequestExecutor extends HttpComponentsHttpInvokerRequestExecutor {

        private final String userName;
        private final String sessionId;

        UserSessionRequestExecutor(HttpClient httpClient, String userName, String sessionId) {
            super(httpClient);
            this.userName = userName;
            this.sessionId = sessionId;
        }

        @Override
        protected HttpPost createHttpPost(HttpInvokerClientConfiguration config) throws IOException {
            // setHeader replaces any header of the same name, so each request carries at most one
            // of each.
            HttpPost post = super.createHttpPost(config);
            if (userName != null) {
                post.setHeader(USER_HEADER, userName);
            }
            if (sessionId != null) {
                post.setHeader(SESSION_HEADER, sessionId);
            }
            return post;
        }
    }
}
