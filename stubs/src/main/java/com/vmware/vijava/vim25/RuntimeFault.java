/*
 * Part of a stand-in for vCenter (the vSphere management server), used because no vCenter can be
 * had here. It keeps vCenter's state in files (see com.vmware.vijava.vim25.mo.StubStore).
 */
package com.vmware.vijava.vim25;

import java.rmi.RemoteException;

/** A failure vCenter can raise from any call (bad argument, no permission, not logged in). */
public class RuntimeFault extends RemoteException {
    private static final long serialVersionUID = 1L;

    public RuntimeFault() {
        super();
    }

    public RuntimeFault(String message) {
        super(message);
    }
}
