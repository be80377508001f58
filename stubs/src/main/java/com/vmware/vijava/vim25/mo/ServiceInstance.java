/*
 * Part of a stand-in for vCenter (the vSphere management server), used because no vCenter can be
 * had here. It keeps vCenter's state in files (see com.vmware.vijava.vim25.mo.StubStore).
 */
package com.vmware.vijava.vim25.mo;

import com.vmware.vijava.vim25.AboutInfo;
import com.vmware.vijava.vim25.InvalidLogin;
import com.vmware.vijava.vim25.ManagedObjectReference;

import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The entry point to vCenter. Opened either with a user name and password (a new session is
 * created) or with an existing session's cookie string (nothing is checked until a call needs the
 * session). A URL whose host or port the seed does not answer for fails as a refused connection.
 */
public class ServiceInstance {
    private static final Pattern SESSION_COOKIE = Pattern.compile("vmware_soap_session\\s*=\\s*\"?([^\";]*)\"?");

    private ServerConnection serverConnection;
    private AboutInfo aboutInfo;
    private ManagedObjectReference rootFolder;

    /**
     * ignoreCert is ignored and no TLS connection is made; in vijava, false means the server
     * certificate is checked.
     */
    public ServiceInstance(URL url, final String username, final String password, boolean ignoreCert)
            throws RemoteException, MalformedURLException {
        checkUrl(url);
        final URL target = url;
        String key = StubStore.write(new StubStore.Call<String>() {
            @Override
            public String run(StubState state) throws RemoteException {
                connect(state, target);
                StubState.UserDef user = username == null ? null : state.user(username);
                if (user == null || user.password == null || !user.password.equals(password)) {
                    throw new InvalidLogin("Login failed: wrong user name or password for " + username);
                }
                StubState.SessionDef session = new StubState.SessionDef();
                session.key = UUID.randomUUID().toString();
                session.userName = user.name;
                session.loginTime = System.currentTimeMillis();
                state.sessions.add(session);
                return session.key;
            }
        });
        serverConnection = new ServerConnection(url, key);
    }

    public ServiceInstance(URL url, String sessionStr, boolean ignoreCert)
            throws RemoteException, MalformedURLException {
        checkUrl(url);
        final URL target = url;
        StubStore.read(new StubStore.Call<Void>() {
            @Override
            public Void run(StubState state) throws RemoteException {
                connect(state, target);
                return null;
            }
        });
        serverConnection = new ServerConnection(url, sessionKeyOf(sessionStr));
    }

    private static void checkUrl(URL url) throws MalformedURLException {
        if (url == null) {
            throw new MalformedURLException("no vCenter URL");
        }
        if (!"https".equalsIgnoreCase(url.getProtocol()) && !"http".equalsIgnoreCase(url.getProtocol())) {
            throw new MalformedURLException("not an http(s) URL: " + url);
        }
    }

    /** Answers only for the seed's hosts (and port, if the seed names one); reads what every call needs. */
    private void connect(StubState state, URL url) throws RemoteException {
        String host = url.getHost();
        if (host.startsWith("[") && host.endsWith("]")) {
            host = host.substring(1, host.length() - 1);
        }
        int port = url.getPort() != -1 ? url.getPort() : url.getDefaultPort();
        boolean known = false;
        for (String h : state.hosts) {
            known |= h.equalsIgnoreCase(host);
        }
        if (!known || (state.port != null && state.port.intValue() != port)) {
            String where = host + ":" + port;
            throw new RemoteException("vCenter stand-in: no vCenter answers at " + where,
                    new ConnectException("Connection refused: " + where));
        }
        // Only the version is filled in; vCenter's AboutInfo also carries the product name, build
        // and API version.
        aboutInfo = new AboutInfo();
        aboutInfo.setVersion(state.version);
        rootFolder = new ManagedObjectReference();
        rootFolder.setType("Folder");
        rootFolder.setVal(state.root().id);
    }

    /** The key inside a vmware_soap_session="..." cookie string; a bare key is taken as it is. */
    static String sessionKeyOf(String sessionStr) {
        if (sessionStr == null) {
            return "";
        }
        Matcher m = SESSION_COOKIE.matcher(sessionStr);
        return m.find() ? m.group(1).trim() : sessionStr.trim();
    }

    public AboutInfo getAboutInfo() {
        return aboutInfo;
    }

    public ServerConnection getServerConnection() {
        return serverConnection;
    }

    public Folder getRootFolder() {
        return new Folder(serverConnection, rootFolder);
    }

    public SessionManager getSessionManager() {
        return new SessionManager(serverConnection);
    }

    public ExtensionManager getExtensionManager() {
        return new ExtensionManager(serverConnection);
    }

    public AuthorizationManager getAuthorizationManager() {
        return new AuthorizationManager(serverConnection);
    }

    public TaskManager getTaskManager() {
        return new TaskManager(serverConnection);
    }

    public PerformanceManager getPerformanceManager() {
        return new PerformanceManager(serverConnection);
    }
}
