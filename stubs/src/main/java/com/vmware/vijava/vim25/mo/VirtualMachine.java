/*
 * Part of a stand-in for vCenter (the vSphere management server), used because no vCenter can be
 * had here. It keeps vCenter's state in files (see com.vmware.vijava.vim25.mo.StubStore).
 */
package com.vmware.vijava.vim25.mo;

import com.vmware.vijava.vim25.ManagedObjectReference;
import com.vmware.vijava.vim25.VirtualMachineConfigSummary;
import com.vmware.vijava.vim25.VirtualMachinePowerState;
import com.vmware.vijava.vim25.VirtualMachineQuickStats;
import com.vmware.vijava.vim25.VirtualMachineRuntimeInfo;
import com.vmware.vijava.vim25.VirtualMachineStorageSummary;
import com.vmware.vijava.vim25.VirtualMachineSummary;

import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.UUID;

/** A virtual machine; the datastores it is on are those whose getVm() names it. */
public class VirtualMachine extends ManagedEntity {

    public VirtualMachine(ServerConnection serverConnection, ManagedObjectReference mor) {
        super(serverConnection, mor);
    }

    /**
     * Its summary from the state: power state (default poweredOff), the host it runs on, the time
     * it booted and its uptime (a powered-off one has neither), bytes committed and uncommitted on
     * its datastores, its name and an instance UUID made from its id.
     */
    public VirtualMachineSummary getSummary() {
        return StubStore.property(new StubStore.Call<VirtualMachineSummary>() {
            @Override
            public VirtualMachineSummary run(StubState state) throws RemoteException {
                StubState.EntityDef e = record(state);
                VirtualMachineRuntimeInfo runtime = new VirtualMachineRuntimeInfo();
                runtime.setPowerState(e.powerState == null ? VirtualMachinePowerState.poweredOff
                        : VirtualMachinePowerState.valueOf(e.powerState));
                StubState.EntityDef host = e.runsOn == null ? null : state.entity(e.runsOn);
                runtime.setHost(host == null ? null : entityFor(host).getMOR());
                VirtualMachineQuickStats quickStats = new VirtualMachineQuickStats();
                if (runtime.getPowerState() == VirtualMachinePowerState.poweredOn && e.uptimeSeconds != null) {
                    quickStats.setUptimeSeconds(Integer.valueOf(e.uptimeSeconds.intValue()));
                    Calendar boot = Calendar.getInstance();
                    boot.add(Calendar.SECOND, -e.uptimeSeconds.intValue());
                    runtime.setBootTime(boot);
                }
                VirtualMachineStorageSummary storage = new VirtualMachineStorageSummary();
                storage.setCommitted(e.committed == null ? 0 : e.committed.longValue());
                storage.setUncommitted(e.uncommitted == null ? 0 : e.uncommitted.longValue());
                // Unshared always equals committed in this stub; vCenter leaves out storage shared
                // with other virtual machines.
                storage.setUnshared(storage.getCommitted());
                VirtualMachineConfigSummary config = new VirtualMachineConfigSummary();
                config.setName(e.name);
                // This stub derives the instance UUID from the id, while vCenter keeps one
                // assigned to the virtual machine.
                config.setInstanceUuid(UUID.nameUUIDFromBytes(e.id.getBytes(StandardCharsets.UTF_8)).toString());
                VirtualMachineSummary summary = new VirtualMachineSummary();
                summary.setVm(getMOR());
                summary.setRuntime(runtime);
                summary.setStorage(storage);
                summary.setQuickStats(quickStats);
                summary.setConfig(config);
                return summary;
            }
        });
    }

    /**
     * The stand-in's own: what a real vCenter learns when it refreshes the storage information of a
     * virtual machine whose disks' unused blocks the storage has given back: it holds nothing
     * uncommitted any more. Answers the bytes it held uncommitted before.
     */
    public long reclaimUncommitted() throws RemoteException {
        return StubStore.write(new StubStore.Call<Long>() {
            @Override
            public Long run(StubState state) throws RemoteException {
                connection().requireUser(state);
                StubState.EntityDef e = record(state);
                long freed = e.uncommitted == null ? 0 : e.uncommitted.longValue();
                e.uncommitted = Long.valueOf(0);
                return Long.valueOf(freed);
            }
        }).longValue();
    }
}
