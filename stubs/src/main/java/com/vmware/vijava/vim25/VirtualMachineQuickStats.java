/*
 * Part of a stand-in for vCenter (the vSphere management server), used because no vCenter can be
 * had here. It keeps vCenter's state in files (see com.vmware.vijava.vim25.mo.StubStore).
 */
package com.vmware.vijava.vim25;

/** Statistics vCenter keeps at hand for a virtual machine; here the seconds since it was powered on (null when off). */
public class VirtualMachineQuickStats {
    private Integer uptimeSeconds;

    public Integer getUptimeSeconds() {
        return uptimeSeconds;
    }

    public void setUptimeSeconds(Integer uptimeSeconds) {
        this.uptimeSeconds = uptimeSeconds;
    }
}
