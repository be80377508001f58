/*
 * Part of a stand-in for vCenter (the vSphere management server), used because no vCenter can be
 * had here. It keeps vCenter's state in files (see com.vmware.vijava.vim25.mo.StubStore).
 */
package com.vmware.vijava.vim25.mo;

import com.vmware.vijava.vim25.RuntimeFault;

import java.net.URL;

/**
 * The connection of one ServiceInstance: the vCenter URL and the session key it works under. The
 * key may name no session (never opened, logged out); calls that need one then fail.
 */
public class ServerConnection {
    private final URL url;
    private final String sessionKey;

    ServerConnection(URL url, String sessionKey) {
        this.url = url;
        this.sessionKey = sessionKey;
    }

    public URL getUrl() {
        return url;
    }

    /** The session as the HTTP cookie vCenter sets: vmware_soap_session="key". */
    public String getSessionStr() {
        return "vmware_soap_session=\"" + sessionKey + "\"";
    }

    String sessionKey() {
        return sessionKey;
    }

    /** The user of this connection's session, or null if vCenter does not know the session. */
    String userOrNull(StubState state) {
        StubState.SessionDef session = state.session(sessionKey);
        return session == null ? null : session.userName;
    }

    /** The user of this connection's session; fails as vCenter does when the session is not logged in. */
    String requireUser(StubState state) throws RuntimeFault {
        String user = userOrNull(state);
        if (user == null) {
            // vCenter raises a NotAuthenticated fault; this stub throws a plain RuntimeFault whose
            // message starts with NotAuthenticated.
            throw new RuntimeFault("NotAuthenticated: session " + sessionKey + " is not logged in");
        }
        return user;
    }
}
