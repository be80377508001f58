/*
 * Part of a stand-in for vCenter (the vSphere management server), used because no vCenter can be
 * had here. It keeps vCenter's state in files (see com.vmware.vijava.vim25.mo.StubStore).
 */
package com.vmware.vijava.vim25.mo;

import com.vmware.vijava.vim25.UserSession;

import java.rmi.RemoteException;
import java.util.Iterator;

/** Sessions: the current one, whether another is active, and logging out. */
public class SessionManager {
    private final ServerConnection serverConnection;

    SessionManager(ServerConnection serverConnection) {
        this.serverConnection = serverConnection;
    }

    /** The session this connection works under, or null when vCenter does not know it (never opened, logged out). */
    public UserSession getCurrentSession() {
        return StubStore.property(new StubStore.Call<UserSession>() {
            @Override
            public UserSession run(StubState state) {
                StubState.SessionDef s = state.session(serverConnection.sessionKey());
                if (s == null) {
                    return null;
                }
                // Only key and user name set; vCenter also gives login time.
                UserSession session = new UserSession();
                session.setKey(s.key);
                session.setUserName(s.userName);
                return session;
            }
        });
    }

    /** Whether a session with that key is open for that user. The caller must be logged in. */
    public boolean sessionIsActive(final String sessionID, final String userName) throws RemoteException {
        return StubStore.read(new StubStore.Call<Boolean>() {
            @Override
            public Boolean run(StubState state) throws RemoteException {
                // vCenter also needs Sessions.ValidateSession; this stub needs only a login.
                serverConnection.requireUser(state);
                StubState.SessionDef s = sessionID == null ? null : state.session(sessionID);
                return s != null && userName != null && s.userName.equalsIgnoreCase(userName);
            }
        }).booleanValue();
    }

    /** Ends this connection's session; a session that is already gone is left as it is. */
    public void logout() throws RemoteException {
        StubStore.write(new StubStore.Call<Void>() {
            @Override
            public Void run(StubState state) {
                for (Iterator<StubState.SessionDef> i = state.sessions.iterator(); i.hasNext();) {
                    if (i.next().key.equals(serverConnection.sessionKey())) {
                        i.remove();
                    }
                }
                return null;
            }
        });
    }
}
