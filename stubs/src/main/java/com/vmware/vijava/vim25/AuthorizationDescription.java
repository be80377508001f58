/*
 * Part of a stand-in for vCenter (the vSphere management server), used because no vCenter can be
 * had here. It keeps vCenter's state in files (see com.vmware.vijava.vim25.mo.StubStore).
 */
package com.vmware.vijava.vim25;

/** The descriptions of the privileges vCenter knows. */
public class AuthorizationDescription {
    private ElementDescription[] privilege;

    public ElementDescription[] getPrivilege() {
        return privilege;
    }

    public void setPrivilege(ElementDescription[] privilege) {
        this.privilege = privilege;
    }
}
