package com.soltevo.smvi.data.metadata;

/**
 * A datastore on an NFS export; callers tell NFS from VMFS datastores by this class.
 */
public class NfsDatastore extends Datastore {

    /**
     * Has no fields of its own; the class itself marks the datastore as NFS.
     */
    private static final long serialVersionUID = 1L;
}
