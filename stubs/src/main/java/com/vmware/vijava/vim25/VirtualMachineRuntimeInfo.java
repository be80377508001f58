/*
 * Part of a stand-in for vCenter (the vSphere management server), used because no vCenter can be
 * had here. It keeps vCenter's state in files (see com.vmware.vijava.vim25.mo.StubStore).
 */
package com.vmware.vijava.vim25;

/** A virtual machine's run-time state: its power state, the host it runs on and when it booted. */
public class VirtualMachineRuntimeInfo {
    private VirtualMachinePowerState powerState;
    private ManagedObjectReference host;
    private java.util.Calendar bootTime;

    public VirtualMachinePowerState getPowerState() {
        return powerState;
    }

    public void setPowerState(VirtualMachinePowerState powerState) {
        this.powerState = powerState;
    }

    public ManagedObjectReference getHost() {
        return host;
    }

    public void setHost(ManagedObjectReference host) {
        this.host = host;
    }

    public java.util.Calendar getBootTime() {
        return bootTime;
    }

    public void setBootTime(java.util.Calendar bootTime) {
        this.bootTime = bootTime;
    }
}
