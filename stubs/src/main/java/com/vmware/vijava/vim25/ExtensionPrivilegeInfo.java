/*
 * Part of a stand-in for vCenter (the vSphere management server), used because no vCenter can be
 * had here. It keeps vCenter's state in files (see com.vmware.vijava.vim25.mo.StubStore).
 */
package com.vmware.vijava.vim25;

/** A privilege an extension defines, and the group it sits in. */
public class ExtensionPrivilegeInfo {
    private String privID;
    private String privGroupName;

    public String getPrivID() {
        return privID;
    }

    public void setPrivID(String privID) {
        this.privID = privID;
    }

    public String getPrivGroupName() {
        return privGroupName;
    }

    public void setPrivGroupName(String privGroupName) {
        this.privGroupName = privGroupName;
    }
}
