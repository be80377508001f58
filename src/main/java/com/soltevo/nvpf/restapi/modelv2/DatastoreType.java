/*
 * Lists the two datastore kinds, each carrying a type string identical to its constant name and
 * returned by getType.
 */
package com.soltevo.nvpf.restapi.modelv2;

public enum DatastoreType {
    NFS("NFS"), VMFS("VMFS");

    private String type;

    DatastoreType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
