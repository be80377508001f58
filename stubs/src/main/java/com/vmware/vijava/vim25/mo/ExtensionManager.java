/*
 * Part of a stand-in for vCenter (the vSphere management server), used because no vCenter can be
 * had here. It keeps vCenter's state in files (see com.vmware.vijava.vim25.mo.StubStore).
 */
package com.vmware.vijava.vim25.mo;

import com.vmware.vijava.vim25.Extension;
import com.vmware.vijava.vim25.NotFound;
import com.vmware.vijava.vim25.RuntimeFault;

import java.rmi.RemoteException;

/**
 * The registered extensions. Registering, updating and unregistering need a logged-in session
 * whose user holds Extension.Register, Extension.Update or Extension.Unregister on the root folder.
 * The privileges an extension lists become privileges vCenter knows (see AuthorizationManager).
 */
public class ExtensionManager {
    private final ServerConnection serverConnection;

    ExtensionManager(ServerConnection serverConnection) {
        this.serverConnection = serverConnection;
    }

    /** The extension registered under the key (a copy), or null. */
    public Extension findExtension(final String extensionKey) throws RemoteException {
        return StubStore.read(new StubStore.Call<Extension>() {
            @Override
            public Extension run(StubState state) throws RemoteException {
                serverConnection.requireUser(state);
                return extensionKey == null ? null : state.extension(extensionKey);
            }
        });
    }

    public void registerExtension(final Extension extension) throws RemoteException {
        StubStore.write(new StubStore.Call<Void>() {
            @Override
            public Void run(StubState state) throws RemoteException {
                check(state, extension, "Extension.Register");
                if (state.extension(extension.getKey()) != null) {
                    throw new RuntimeFault("InvalidArgument: an extension with key " + extension.getKey() + " is already registered");
                }
                state.extensions.add(extension);
                return null;
            }
        });
    }

    /** Replaces the registered extension with the same key; NotFound when there is none. */
    public void updateExtension(final Extension extension) throws NotFound, RemoteException {
        StubStore.write(new StubStore.Call<Void>() {
            @Override
            public Void run(StubState state) throws RemoteException {
                check(state, extension, "Extension.Update");
                Extension old = state.extension(extension.getKey());
                if (old == null) {
                    throw new NotFound("No extension is registered with key " + extension.getKey());
                }
                state.extensions.set(state.extensions.indexOf(old), extension);
                return null;
            }
        });
    }

    /** Removes the extension; NotFound when none is registered under the key. */
    public void unregisterExtension(final String extensionKey) throws NotFound, RemoteException {
        StubStore.write(new StubStore.Call<Void>() {
            @Override
            public Void run(StubState state) throws RemoteException {
                requirePrivilege(state, "Extension.Unregister");
                Extension old = extensionKey == null ? null : state.extension(extensionKey);
                if (old == null) {
                    throw new NotFound("No extension is registered with key " + extensionKey);
                }
                state.extensions.remove(old);
                return null;
            }
        });
    }

    private void check(StubState state, Extension extension, String privilege) throws RemoteException {
        requirePrivilege(state, privilege);
        if (extension == null || extension.getKey() == null) {
            throw new RuntimeFault("InvalidArgument: an extension with a key is required");
        }
    }

    private void requirePrivilege(StubState state, String privilege) throws RemoteException {
        String user = serverConnection.requireUser(state);
        if (!state.hasPrivilege(user, state.root().id, privilege)) {
            throw new RuntimeFault("NoPermission: " + user + " does not hold " + privilege + " on the root folder");
        }
    }
}
