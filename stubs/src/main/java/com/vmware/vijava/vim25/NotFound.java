/*
 * Part of a stand-in for vCenter (the vSphere management server), used because no vCenter can be
 * had here. It keeps vCenter's state in files (see com.vmware.vijava.vim25.mo.StubStore).
 */
package com.vmware.vijava.vim25;

import java.rmi.RemoteException;

/** The thing asked for (e.g. an extension key) is not there. */
public class NotFound extends RemoteException {
    private static final long serialVersionUID = 1L;

    public NotFound() {
        super();
    }

    public NotFound(String message) {
        super(message);
    }
}
