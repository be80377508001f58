/*
 * Part of a stand-in for vCenter (the vSphere management server), used because no vCenter can be
 * had here. It keeps vCenter's state in files (see com.vmware.vijava.vim25.mo.StubStore).
 */
package com.vmware.vijava.vim25;

/** A virtual machine's summary: the reference to it, its run-time state, storage use, quick statistics and configuration. */
public class VirtualMachineSummary {
    private ManagedObjectReference vm;
    private VirtualMachineRuntimeInfo runtime;
    private VirtualMachineStorageSummary storage;
    private VirtualMachineQuickStats quickStats;
    private VirtualMachineConfigSummary config;

    public ManagedObjectReference getVm() {
        return vm;
    }

    public void setVm(ManagedObjectReference vm) {
        this.vm = vm;
    }

    public VirtualMachineRuntimeInfo getRuntime() {
        return runtime;
    }

    public void setRuntime(VirtualMachineRuntimeInfo runtime) {
        this.runtime = runtime;
    }

    public VirtualMachineStorageSummary getStorage() {
        return storage;
    }

    public void setStorage(VirtualMachineStorageSummary storage) {
        this.storage = storage;
    }

    public VirtualMachineQuickStats getQuickStats() {
        return quickStats;
    }

    public void setQuickStats(VirtualMachineQuickStats quickStats) {
        this.quickStats = quickStats;
    }

    public VirtualMachineConfigSummary getConfig() {
        return config;
    }

    public void setConfig(VirtualMachineConfigSummary config) {
        this.config = config;
    }
}
