/*
 * Part of a stand-in for vCenter (the vSphere management server), used because no vCenter can be
 * had here. It keeps vCenter's state in files (see com.vmware.vijava.vim25.mo.StubStore).
 */
package com.vmware.vijava.vim25;

/** A host's run-time state. Callers read inMaintenanceMode as a field, so the fields are public. */
public class HostRuntimeInfo {
    public HostSystemConnectionState connectionState;
    public boolean inMaintenanceMode;

    public HostSystemConnectionState getConnectionState() {
        return connectionState;
    }

    public void setConnectionState(HostSystemConnectionState connectionState) {
        this.connectionState = connectionState;
    }

    public boolean isInMaintenanceMode() {
        return inMaintenanceMode;
    }

    public void setInMaintenanceMode(boolean inMaintenanceMode) {
        this.inMaintenanceMode = inMaintenanceMode;
    }
}
