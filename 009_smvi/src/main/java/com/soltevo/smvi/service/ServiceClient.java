package com.soltevo.smvi.service;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.ConfigBundle;
import com.soltevo.common.util.ConfigProperty;
import com.soltevo.common.util.StringUtils;
import com.soltevo.smvi.api.SnapManagerService;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.springframework.remoting.httpinvoker.HttpInvokerProxyFactoryBean;
import org.springframework.remoting.httpinvoker.SimpleHttpInvokerRequestExecutor;

/**
 * Makes clients of the backup server's {@link SnapManagerService}: Spring HTTP invoker proxies for
 * <code>https://&lt;host&gt;:8043/SnapManagerService</code>, the port the SMVI proxy servlet also
 * forwards to. Each call sends the user and session the client was made for in the
 * {@value #USER_HEADER} and {@value #SESSION_HEADER} request headers, so they stay out of the URL.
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
        logger.internal("SnapManagerService client for %s at %s", userName, url);

        HttpInvokerProxyFactoryBean factory = new HttpInvokerProxyFactoryBean();
        factory.setServiceInterface(SnapManagerService.class);
        factory.setServiceUrl(url);
        factory.setHttpInvokerRequestExecutor(new UserSessionRequestExecutor(userName, sessionId));
        factory.afterPropertiesSet();
        return (SnapManagerService) factory.getObject();
    }

    /**
     * Adds the user and session headers to every request; a null value is left out.
     */
    private static final class UserSessionRequestExecutor extends SimpleHttpInvokerRequestExecutor {

        private final String userName;
        private final String sessionId;

        UserSessionRequestExecutor(String userName, String sessionId) {
            this.userName = userName;
            this.sessionId = sessionId;
        }

        @Override
        protected void prepareConnection(HttpURLConnection connection, int contentLength)
                throws IOException {
            super.prepareConnection(connection, contentLength);
            if (userName != null) {
                connection.setRequestProperty(USER_HEADER, userName);
            }
            if (sessionId != null) {
                connection.setRequestProperty(SESSION_HEADER, sessionId);
            }
        }
    }
}
