/*
 * Part of a stand-in for vCenter (the vSphere management server), used because no vCenter can be
 * had here. It keeps vCenter's state in files (see com.vmware.vijava.vim25.mo.StubStore).
 */
package com.vmware.vijava.vim25;

/** The object a reference names does not exist (any more) on vCenter. */
public class ManagedObjectNotFound extends RuntimeFault {
    private static final long serialVersionUID = 1L;

    public ManagedObjectNotFound() {
        super();
    }

    public ManagedObjectNotFound(String message) {
        super(message);
    }
}
