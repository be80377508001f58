/*
 * Part of a stand-in for vCenter (the vSphere management server), used because no vCenter can be
 * had here. It keeps vCenter's state in files (see com.vmware.vijava.vim25.mo.StubStore).
 */
package com.vmware.vijava.vim25;

/** Whether a virtual machine runs. */
public enum VirtualMachinePowerState {
    poweredOff, poweredOn, suspended
}
