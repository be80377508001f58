/*
 * Names the sortable backup grid columns; toString gives the key BackupComparator matches, e.g.
 * VMSNAP yields "noVmSnaps".
 */
package com.soltevo.nvpf.api.model.backup;

public enum BackupGridLabelEnum {

    NAME,
    ENDTIME,
    MOUNTED,
    VMSNAP;

    @Override
    public String toString() {
        switch (this) {
            case NAME:
                return "name";
            case ENDTIME:
                return "endTime";
            case MOUNTED:
                return "mounted";
            case VMSNAP:
                return "noVmSnaps";
            default:
                return "unknown";
        }
    }
}
