/*
 * Part of a stand-in for vCenter (the vSphere management server), used because no vCenter can be
 * had here. It keeps vCenter's state in files (see com.vmware.vijava.vim25.mo.StubStore).
 */
package com.vmware.vijava.vim25;

import java.rmi.RemoteException;

/** The user name or password was not accepted. */
public class InvalidLogin extends RemoteException {
    private static final long serialVersionUID = 1L;

    public InvalidLogin() {
        super();
    }

    public InvalidLogin(String message) {
        super(message);
    }
}
